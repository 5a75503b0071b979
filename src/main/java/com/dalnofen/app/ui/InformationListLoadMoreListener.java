/*
 * Requests more information items when the list asks to load more, calling loadData with false
 * where a refresh passes true.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnLoadMoreListener;

	/**
	 * 加载更多数据
	 */
	final class InformationListLoadMoreListener implements OnLoadMoreListener {

		final InformationListActivity activity;
		
		InformationListLoadMoreListener(InformationListActivity act) {
			super();
			this.activity = act;
		}
		
		@Override
	    public final void onLoadMore() {
	    	activity.loadData(false);
	    }

	}
