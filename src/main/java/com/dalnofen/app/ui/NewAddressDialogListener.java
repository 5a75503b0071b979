package com.dalnofen.app.ui;

final class NewAddressDialogListener implements DialogButtonListener {

	final NewAddressActivity activity;

	NewAddressDialogListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		// Left verifies the fields, right starts the app service, and any other button is ignored.
		if (DialogButton.LeftBtn == button) {
			activity.verifyFields();
		} else if (DialogButton.RightBtn == button) {
			activity.startAppService();
		}
	}
}
