/*
 * Applies server replies on the user info screen: message 1 carries the queried profile, which is
 * stored and shown, and message 2 the result of saving changes. Every message first clears both
 * progress indicators, and each failure ends in a toast.
 */
package com.dalnofen.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcModifyUserInfoRes;
import com.dalnofen.app.msg.DhcQueryUserInfoRes;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

final class ModifyUserInfoHandler extends Handler {
	/**
	 * Weak, so pending replies do not keep a closed activity alive.
	 */
	WeakReference<ModifyUserInfoActivity> activityRef;
	
	ModifyUserInfoHandler(ModifyUserInfoActivity act) {
		super();
		this.activityRef = new WeakReference<ModifyUserInfoActivity>(act);
	}
	
	@Override
    public final void handleMessage(Message msg) {
    	ModifyUserInfoActivity activity = activityRef.get();
    	if(activity == null) {
    		return;
    	}
    	
    	activity.dismissProgress();
    	activity.progressBar.setVisibility(View.GONE);
    	
    	// A negative arg2 or missing JSON text counts as failure for either message; valid text
    	// with another what value is ignored.
    	if(msg.arg2 >= 0 && msg.obj != null) {
	    	if(1 == msg.what) {
	    		Gson gson = new Gson();
    			DhcQueryUserInfoRes result = gson.fromJson((String)msg.obj, DhcQueryUserInfoRes.class);
    			if(result == null || result.getData() == null) {
        			Toast.makeText(activity, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
        		}
    			else {
    				activity.userInfoRes = result;
    				activity.showUserInfo();
    			}
		    }
		    else if(2 == msg.what) {
		    	Gson gson = new Gson();
    			DhcModifyUserInfoRes result = gson.fromJson((String)msg.obj, DhcModifyUserInfoRes.class);
    			// Only status S counts as saved; any other status, or a null parse result, shows
    			// the failure toast.
    			if(result == null || !"S".equals(result.getStatus())) {
        			Toast.makeText(activity, R.string.modify_userinfo_failed, Toast.LENGTH_SHORT).show();
        		}
    			else {
    				Toast.makeText(activity, R.string.modify_userinfo_success, Toast.LENGTH_SHORT).show();
    				
    				activity.onModifySuccess();
    			}
		    }
	    }
	    else {
	    	Toast.makeText(activity, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
	    }
    }
}
