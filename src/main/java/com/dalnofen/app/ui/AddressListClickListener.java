/*
 * Routes title-bar clicks on the address list: the left button acts as a back press, and the right
 * button opens NewAddressActivity for a result with request code 1 and no launch data.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.ActivityDataHelper;

/** 地址列表页标题栏事件监听类。 */
final class AddressListClickListener implements DialogButtonListener {

	final AddressListActivity activity;

	AddressListClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogButton which) {
		if (DialogButton.LeftBtn == which) {
			activity.onBackPressed();
		}
		else if (DialogButton.RightBtn == which) {
			ActivityDataHelper.startActivityForResultWithData(activity, NewAddressActivity.class, null, 1);
		}
	}
}
