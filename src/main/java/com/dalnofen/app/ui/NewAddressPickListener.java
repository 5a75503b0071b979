package com.dalnofen.app.ui;

final class NewAddressPickListener implements CustomDialogClickListener {

	final NewAddressActivity activity;

	NewAddressPickListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClick(CustomDialog dialog, int btnResId, int item) {
		// The new receiver is handed back for every button and item, whichever was chosen.
		activity.returnReceiverInfo();
		return true;
	}

}
