/*
 * Opens ShopDetailActivity for the tapped shop, passing that shop's data from the activity's last
 * search result.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.app.msg.ShopListRes;
import com.fenbevan.common.ActivityDataHelper;

import java.util.List;

/**
 * OnItemClickListener
 */
final class ShopListItemClickListener implements AdapterView.OnItemClickListener {
    final ShopListActivity activity;

    ShopListItemClickListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
        View view, int position, long id) {
        // The list position is reduced by one before indexing, so row 1 maps to data index 0.
        position -= 1;
        if (null != activity.lastResult) {
            List<ShopListRes.Data> data = activity.lastResult.getData();
            // Positions past the end of the data are ignored, as is a missing data list.
            if (null != data && position < data.size()) {
                ShopListRes.Data shop = data.get(position);
                ActivityDataHelper.startActivityWithData(activity,
                    ShopDetailActivity.class, shop);
            }
        }
    }
}
