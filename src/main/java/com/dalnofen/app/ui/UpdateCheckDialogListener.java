/*
 * Top-bar listener for UpdateCheckView: the left button closes the view, and the right button is
 * ignored.
 */
package com.dalnofen.app.ui;

/**
 * DialogButtonListener
 */
final class UpdateCheckDialogListener implements DialogButtonListener {
    final UpdateCheckView updateView;
    
    UpdateCheckDialogListener(UpdateCheckView updateView) {
        this.updateView = updateView;
    }
    
    @Override
    public final void onClick(DialogButton btn) {
        if (btn == DialogButton.LeftBtn) {
            updateView.finish();
        }
    }
}
