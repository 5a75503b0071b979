/*
 * Dialog listener that closes CheckoutActivity whichever button id or position was clicked, and
 * always returns true.
 */
package com.dalnofen.app.ui;

/**
 * CustomDialogClickListener
 */
final class CheckoutCloseClickListener implements CustomDialogClickListener {
    final CheckoutActivity activity;

    CheckoutCloseClickListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(CustomDialog dialog, int id, int position) {
        activity.finish();
        return true;
    }
}
