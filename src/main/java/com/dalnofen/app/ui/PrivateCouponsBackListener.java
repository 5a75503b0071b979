/*
 * Runs the activity's back handling when the left dialog button is pressed, and ignores any other
 * button.
 */
package com.dalnofen.app.ui;

final class PrivateCouponsBackListener implements DialogButtonListener {

	final PrivateCouponsSelectActivity activity;

	PrivateCouponsBackListener(PrivateCouponsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		if (DialogButton.LeftBtn == button)
			activity.onBackPressed();
	}
}
