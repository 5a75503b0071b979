/*
 * Answers a pull-to-refresh by ending the list's refresh state at once and toasting that the data
 * is already the newest; nothing is reloaded.
 */
package com.dalnofen.app.ui;

import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.listview.OnRefreshListener;

final class PrivateCouponsRefreshListener implements OnRefreshListener {
	
	final PrivateCouponsSelectActivity activity;

	PrivateCouponsRefreshListener(PrivateCouponsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, R.string.is_newest_data, Toast.LENGTH_SHORT).show();
	}
	
}
