/*
 * On the dialog's left button, hides the soft keyboard if it is showing and closes the user info
 * screen; other buttons do nothing.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.image.KeyboardUtil;

final class ModifyUserInfoDialogListener implements DialogButtonListener {
	final ModifyUserInfoActivity activity;
	
	ModifyUserInfoDialogListener(ModifyUserInfoActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public final void onClick(DialogButton dialogBtn) {
		if(DialogButton.LeftBtn == dialogBtn) {
			if(KeyboardUtil.isKeyboardShowing(activity)) {
				KeyboardUtil.hideKeyboard(activity);
			}

			activity.finish();
		}
	}
}
