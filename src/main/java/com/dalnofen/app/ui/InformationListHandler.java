/*
 * Applies replies to information list requests: every message first ends the loading state, then a
 * valid list reply replaces the activity's response and redraws the list. Page numbering and
 * caching of the first page also happen here.
 */
package com.dalnofen.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.InformationListRes;
import com.dalnofen.app.msg.Protocol;
import com.google.gson.Gson;
import com.fenbevan.common.image.StorageUtil;

import java.lang.ref.WeakReference;

	final class InformationListHandler extends Handler {
		/**
		 * Weak, so queued replies do not keep a finished activity alive; they are dropped once it
		 * is gone.
		 */
		WeakReference<InformationListActivity> activityRef;
		
		InformationListHandler(InformationListActivity act) {
			super();
			this.activityRef = new WeakReference<InformationListActivity>(act);
		}
		
		@Override
	    public final void handleMessage(Message msg) {
	    	InformationListActivity activity = activityRef.get();
	    	if(activity == null) {
	    		return;
	    	}
	    	
	    	// Done before any check, so failed and empty replies also end the refresh animation,
	    	// the progress bar and the loading flag.
	    	activity.loading = false;
	    	activity.listView.onRefreshComplete();
    		activity.progressBar.setVisibility(View.GONE);
	    	
	    	if(msg.arg2 >= 0 && msg.obj != null) {
	    		// arg1为请求类型
		    	if (Protocol.CMD_GET_INFORMATION_LIST_REQ == msg.arg1) {
		    		Gson gson = new Gson();
	    			InformationListRes result = gson.fromJson((String)msg.obj, InformationListRes.class);
	    			// An empty page only shows a toast. pageNo advances only after a non-empty
	    			// page is stored; only page 1 is cached, as the list shown at the next start.
	    			if(result == null || result.getData() == null || result.getData().size() == 0) {
	        			Toast.makeText(activity, R.string.str_get_no_data, Toast.LENGTH_SHORT).show();
	        		} else {
	        			activity.response = result;
	        			activity.refreshList();
	        			
	        			if(result != null && 1 == activity.pageNo) {
	        				StorageUtil.writeJsonFile("information_list.json", new Gson().toJson(result));
	        			}

	        			activity.pageNo++;
	        		}
			    }
	    	} else {
	    		Toast.makeText(activity, R.string.str_get_data_failed, Toast.LENGTH_SHORT).show();
	    	}
	    }
	}
