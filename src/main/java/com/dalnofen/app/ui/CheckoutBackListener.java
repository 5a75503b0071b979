/*
 * Top-bar listener for CheckoutActivity: the left button closes the checkout, and the right button
 * is ignored.
 */
package com.dalnofen.app.ui;

/**
 * DialogButtonListener
 */
final class CheckoutBackListener implements DialogButtonListener {
    final CheckoutActivity activity;
    
    CheckoutBackListener(CheckoutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogButton btn) {
        if (DialogButton.LeftBtn == btn) {
            activity.finish();
        }
    }
}
