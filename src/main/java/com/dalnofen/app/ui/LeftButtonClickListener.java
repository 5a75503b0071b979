/*
 * Handles the top bar's left button. A registered clickListener gets LeftBtn, otherwise the owning
 * activity is finished; with neither set, the click is ignored.
 */
package com.dalnofen.app.ui;

import android.view.View;

/**
 * View.OnClickListener
 */
final class LeftButtonClickListener implements View.OnClickListener {
    final TopControl topControl;

    LeftButtonClickListener(TopControl topControl) {
        this.topControl = topControl;
    }

    /**
     * The default behaviour is to finish current activity.
     */
    @Override
    public final void onClick(View v) {
        if (null != topControl.clickListener) {
            topControl.clickListener.onClick(DialogButton.LeftBtn);
        } else if (null != topControl.activity) {
            topControl.activity.finish();
        }
    }
}
