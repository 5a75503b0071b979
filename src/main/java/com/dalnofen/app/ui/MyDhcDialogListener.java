/*
 * Opens MoreActivity, with no extra data, when the dialog's right button is pressed; the left
 * button does nothing here.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.ActivityDataHelper;

final class MyDhcDialogListener implements DialogButtonListener {
	final MyDhcActivity activity;
	
	MyDhcDialogListener(MyDhcActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void onClick(DialogButton dialogBtn) {
		if (dialogBtn == DialogButton.RightBtn) {
			ActivityDataHelper.startActivityWithData(activity,
					MoreActivity.class, null);
		}
	}
}
