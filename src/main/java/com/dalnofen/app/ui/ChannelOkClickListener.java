/*
 * Handles the ChannelActivity dialog. Only the OK button id logs the user out through DHCApp and
 * closes the activity, and true is returned for every button.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;

/**
 * CustomDialogClickListener
 */
final class ChannelOkClickListener implements CustomDialogClickListener {
    final ChannelActivity activity;
    
    ChannelOkClickListener(ChannelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onClick(CustomDialog dialog, int id, int position) {
        if (id == R.id.idOk) {
            DHCApp.logout();
            activity.finish();
        }

        return true;
    }
}
