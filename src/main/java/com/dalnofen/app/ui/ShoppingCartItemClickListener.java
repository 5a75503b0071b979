/*
 * Opens ProductDetailActivity for a tapped cart row, passing the row's product data. The item is
 * read through the list's own adapter at the raw position, so no offset is applied here. Rows
 * without an item, or with an empty product id, do nothing.
 */
package com.dalnofen.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.GetProductListRes;
import com.fenbevan.common.ActivityDataHelper;

/**
 * OnItemClickListener
 */
final class ShoppingCartItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingCartActivity activity;

    ShoppingCartItemClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetProductListRes.Data item = (GetProductListRes.Data)parent
            .getAdapter().getItem(position);
        
        if (null != item && TextUtils.isEmpty(item.getProductId()) == false) {
            ActivityDataHelper.startActivityWithData(activity,
                ProductDetailActivity.class, item);
        }
    }
}
