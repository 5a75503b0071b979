/*
 * Applies replies for the forgot-password screen: message 1 carries the get-code reply and message
 * 2 the reset-password reply, each as JSON text in obj. Both clear the progress bar and the
 * submitting flag first, then toast the server's message or a fixed failure string.
 */
package com.dalnofen.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcGetCodeRes;
import com.dalnofen.app.msg.DhcResetPasswordRes;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

final class ForgetPasswordHandler extends Handler {
    /**
     * Weak, so a pending message does not keep a closed activity alive; handleMessage drops
     * messages once it is gone.
     */
    WeakReference<ForgetPasswordActivity> activityRef;

    ForgetPasswordHandler(ForgetPasswordActivity activity) {
        activityRef = new WeakReference<ForgetPasswordActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
    	ForgetPasswordActivity activity = activityRef.get();
    	if(activity == null) {
    		return;
    	}
    	activity.progressBar.setVisibility(View.GONE);
    	activity.submitting = false;
    	if(msg.what == 1) {
    		// A negative arg2 or a missing payload counts as a failed request.
    		if(msg.arg2 >= 0 && msg.obj != null) {
    			Gson gson = new Gson();
    			DhcGetCodeRes result = gson.fromJson((String)msg.obj, DhcGetCodeRes.class);
    			if(result == null || result.getMessage() == null) {
        			Toast.makeText(activity, R.string.get_code_failed, Toast.LENGTH_SHORT).show();
        		}
    			else {
    				// The success tip appears only for status S, but the server's message is
    				// toasted for any status.
    				if("S".equals(result.getStatus())) {
    					// 发送成功
    					activity.sendSuccessTip.setVisibility(View.VISIBLE);
    				}
    				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
    			}
    		}
    		else {
    			Toast.makeText(activity, R.string.get_code_failed, Toast.LENGTH_SHORT).show();
    		}
    	}
    	else if(msg.what == 2) {
    		if(msg.arg2 >= 0 && msg.obj != null) {
    			Gson gson = new Gson();
    			DhcResetPasswordRes result = gson.fromJson((String)msg.obj, DhcResetPasswordRes.class);
    			if(result == null || result.getMessage() == null) {
        			Toast.makeText(activity, R.string.reset_password_failed, Toast.LENGTH_SHORT).show();
        		}
    			else {
    				// 修改成功
    				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
    			}
    		}
    		else {
    			Toast.makeText(activity, R.string.reset_password_failed, Toast.LENGTH_SHORT).show();
    		}
    	}
    }
}
