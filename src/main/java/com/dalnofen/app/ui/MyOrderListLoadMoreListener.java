/*
 * Requests the next order page when the list asks for more, without resetting paging first as a
 * refresh does.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnLoadMoreListener;

	final class MyOrderListLoadMoreListener implements OnLoadMoreListener {
		final MyOrderListActivity activity;
		
		MyOrderListLoadMoreListener(MyOrderListActivity act) {
			super();
			this.activity = act;
		}
		
		@Override
	    public final void onLoadMore() {
	    	activity.requestOrderList();
	    }

	}
