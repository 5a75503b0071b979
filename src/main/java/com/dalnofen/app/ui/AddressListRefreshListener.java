/*
 * Handles a pull-to-refresh on the address list by hiding the soft keyboard if it is showing, then
 * asking the activity to reload its data.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.image.KeyboardUtil;
import com.fenbevan.common.listview.OnRefreshListener;

final class AddressListRefreshListener implements OnRefreshListener {
	final AddressListActivity activity;
	
	AddressListRefreshListener(AddressListActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void onRefresh() {
		if(KeyboardUtil.isKeyboardShowing(activity)) {
			KeyboardUtil.hideKeyboard(activity);
		}
		activity.reload();
    }
}
