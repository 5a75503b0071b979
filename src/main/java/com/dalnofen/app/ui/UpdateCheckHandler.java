/*
 * Receives the update-check reply for UpdateCheckView, parses it with Gson and shows the result.
 * The view is held weakly, so replies that arrive after it has been collected are dropped.
 */
package com.dalnofen.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.Protocol;
import com.dalnofen.app.msg.UpdateCheckRes;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Message handler for update check view.
 */
final class UpdateCheckHandler extends Handler {
    WeakReference<UpdateCheckView> viewRef = null;
    
    UpdateCheckHandler(UpdateCheckView view) {
        viewRef = new WeakReference<UpdateCheckView>(view);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        final UpdateCheckView view = viewRef.get();
        if (null == view) return;
        
        // The progress bar is hidden for every reply, including failures and unrelated commands.
        view.progressBar.setVisibility(View.GONE);
        
        // A negative arg2 or a missing body counts as a failed request.
        if (msg.arg2 < 0 || msg.obj == null) {
            Toast.makeText(view, R.string.str_get_data_failed, Toast.LENGTH_SHORT)
                 .show();
        } else if (msg.arg1 == Protocol.CMD_CHECK_UPDATE_REQ) {
            Gson gson = new Gson();
            UpdateCheckRes res = gson.fromJson((String)msg.obj,
                UpdateCheckRes.class);
            if (res == null || res.getData() == null) {
                Toast.makeText(view, R.string.str_get_data_failed,
                    Toast.LENGTH_SHORT).show();
            } else {
                // The update URL is stored on the view before the update info is shown.
                view.updateUrl = res.getUpdateUrl();
                view.showUpdateInfo(res);
            }
        }
    }
}
