/*
 * Passes the list view's load-more callback to the AddressListActivity it was built with, and
 * keeps no state of its own.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnLoadMoreListener;

final class AddressListLoadMoreListener implements OnLoadMoreListener {

	final AddressListActivity activity;

	AddressListLoadMoreListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Each load-more request hands paging to the activity.
		activity.loadMore();
	}

}
