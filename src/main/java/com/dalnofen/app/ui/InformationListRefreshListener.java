/*
 * Reloads the information list on pull-to-refresh by calling loadData with true, where loading
 * more passes false.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnRefreshListener;

final class InformationListRefreshListener implements OnRefreshListener {
	final InformationListActivity activity;
	
	InformationListRefreshListener(InformationListActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void onRefresh() {
		activity.loadData(true);
    }
}
