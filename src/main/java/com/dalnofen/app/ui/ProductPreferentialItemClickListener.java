/*
 * Toggles the use flag of the tapped coupon and redraws the list.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.DhcCheckoutRes.SingleCoupons;

final class ProductPreferentialItemClickListener implements
		AdapterView.OnItemClickListener {

	final ProductPreferentialActivity activity;

	ProductPreferentialItemClickListener(ProductPreferentialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The coupon is taken from the row view's tag rather than from the position, so every row
		// must be tagged with its coupon when it is bound.
		SingleCoupons preferentialInfo = (SingleCoupons)view.getTag();    		
    	preferentialInfo.setUse(!preferentialInfo.isUse());    	
    	activity.adapter.notifyDataSetChanged();
	}
}
