/*
 * Makes the tapped coupon the only selected one. Each coupon with the same id is marked used and
 * stored as selectedCoupon, all others are unmarked, and then the list redraws.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.DhcCheckoutRes;

final class PrivateCouponsItemClickListener implements
		AdapterView.OnItemClickListener {

	final PrivateCouponsSelectActivity activity;

	PrivateCouponsItemClickListener(PrivateCouponsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are offset by one, so clicked position 1 maps to element 0.
		DhcCheckoutRes.CouponsInfo couponsInfo = activity.couponList.get(position - 1);
		if (couponsInfo != null) {
			for (DhcCheckoutRes.CouponsInfo coupons : activity.couponList) {
				if (coupons.getCoupons_id().compareTo(couponsInfo.getCoupons_id()) == 0) {
					coupons.setUsed(true);
					activity.selectedCoupon = coupons;
				} else {
					coupons.setUsed(false);
				}
			}
			activity.couponAdapter.notifyDataSetChanged();
		}
	}
}
