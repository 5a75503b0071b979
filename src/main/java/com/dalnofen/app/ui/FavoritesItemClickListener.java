/*
 * Opens ProductDetailActivity with the tapped favorite as launch data. This happens only when the
 * adapter returns an item and that item's product id is non-empty.
 */
package com.dalnofen.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.GetProductListRes;
import com.fenbevan.common.ActivityDataHelper;

/** 列表项单击事件监听类。 */
final class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesActivity activity;

	FavoritesItemClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent's adapter at the clicked position, not through the
		// activity's list.
		GetProductListRes.Data bean = (GetProductListRes.Data) parent.getAdapter().getItem(position);
		if (null != bean) {
			// Items with a null or empty product id are ignored without any message.
			if (!TextUtils.isEmpty(bean.getProductId())) {
				ActivityDataHelper.startActivityWithData(activity, ProductDetailActivity.class, bean);
			}
		}
	}
}
