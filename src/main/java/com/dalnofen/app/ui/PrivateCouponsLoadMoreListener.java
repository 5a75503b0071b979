/*
 * Answers a load-more request by ending the list's refresh state at once and showing a short toast
 * saying there is no more data.
 */
package com.dalnofen.app.ui;

import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.listview.OnLoadMoreListener;

final class PrivateCouponsLoadMoreListener implements OnLoadMoreListener {

	final PrivateCouponsSelectActivity activity;

	PrivateCouponsLoadMoreListener(PrivateCouponsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, R.string.have_no_more_data, Toast.LENGTH_SHORT).show();
	}

}
