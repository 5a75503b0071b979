/*
 * Forwards right-button clicks on the top bar to TopControl's clickListener as RightBtn; unlike
 * the left button, there is no fallback when no listener is set.
 */
package com.dalnofen.app.ui;

import android.view.View;

/**
 * View.OnClickListener
 */
final class RightButtonClickListener implements View.OnClickListener {
    final TopControl topControl;

    RightButtonClickListener(TopControl topControl) {
        this.topControl = topControl;
    }

    @Override
    public final void onClick(View v) {
        if (null != topControl.clickListener) {
            topControl.clickListener.onClick(DialogButton.RightBtn);
        }
    }
}
