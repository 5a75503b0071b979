/*
 * Top-bar listener for the shopping cart. The left button closes the cart. The right button
 * toggles editMode, relabels itself as finish or edit to match, and redraws the list through the
 * adapter.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.R;

/**
 * DialogButtonListener
 */
final class ShoppingCartEditListener implements DialogButtonListener {
    final ShoppingCartActivity activity;

    ShoppingCartEditListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogButton btn) {
        if (DialogButton.LeftBtn == btn) {
            activity.finish();
        } else if (DialogButton.RightBtn == btn) {
            activity.editMode = !activity.editMode;
            if (activity.editMode) {
                activity.topControl.setRightButtonText(activity.getString(R.string.finish));
            } else {
                activity.topControl.setRightButtonText(activity.getString(R.string.edit));
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
