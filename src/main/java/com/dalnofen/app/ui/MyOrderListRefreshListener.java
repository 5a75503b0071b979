/*
 * Handles pull-to-refresh on the order list by resetting the paging state before requesting the
 * list, so the request starts from that reset state.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnRefreshListener;

final class MyOrderListRefreshListener implements OnRefreshListener {
	final MyOrderListActivity activity;
	
	MyOrderListRefreshListener(MyOrderListActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void onRefresh() {
    	// 刷新
		activity.resetPaging();
    	activity.requestOrderList();
    }
}
