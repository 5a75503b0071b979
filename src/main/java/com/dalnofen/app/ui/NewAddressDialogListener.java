package com.dalnofen.app.ui;

final class NewAddressDialogListener implements DialogButtonListener {

	final NewAddressActivity activity;

	NewAddressDialogListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		// Left hands the receiver back, right submits the address, and any other button is ignored.
		if (DialogButton.LeftBtn == button) {
			activity.returnReceiverInfo();
		} else if (DialogButton.RightBtn == button) {
			activity.submitAddress();
		}
	}
}
