/*
 * Handles a submitted search keyword. The keyboard is hidden first; then a non-empty keyword
 * starts ShopListActivity.search, while a null or empty one only shows a toast. The keyword itself
 * is not passed to search.
 */
package com.dalnofen.app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.widget.StringCallback;

/**
 * StringCallback
 */
final class ShopListSearchListener implements StringCallback {
    final ShopListActivity activity;

    ShopListSearchListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void deliver(String value) {
        if (KeyboardUtil.isKeyboardShowing(activity)) {
            KeyboardUtil.hideKeyboard(activity);
        }

        if (!TextUtils.isEmpty(value)) {
            activity.search();
        } else {
            Toast.makeText(activity, R.string.search_keyword_null, Toast.LENGTH_SHORT).show();
        }
    }
}
