/*
 * On pull-to-refresh, the soft keyboard is hidden if it is showing, and then
 * ShopListActivity.search runs again.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.listview.OnRefreshListener;

/**
 * OnRefreshListener
 */
final class ShopListRefreshListener implements OnRefreshListener {
    final ShopListActivity activity;

    ShopListRefreshListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (KeyboardUtil.isKeyboardShowing(activity)) {
            KeyboardUtil.hideKeyboard(activity);
        }

        activity.search();
    }
}
