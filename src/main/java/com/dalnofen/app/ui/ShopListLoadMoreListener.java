/*
 * When the list asks for more rows, the soft keyboard is hidden if it is showing, and then
 * ShopListActivity.onSearchTextChanged is called.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.listview.OnLoadMoreListener;

/**
 * OnLoadMoreListener
 */
final class ShopListLoadMoreListener implements OnLoadMoreListener {
    final ShopListActivity activity;

    ShopListLoadMoreListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (KeyboardUtil.isKeyboardShowing(activity)) {
            KeyboardUtil.hideKeyboard(activity);
        }

        activity.onSearchTextChanged();
    }
}
