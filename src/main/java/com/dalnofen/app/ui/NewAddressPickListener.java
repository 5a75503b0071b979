package com.dalnofen.app.ui;

final class NewAddressPickListener implements CustomDialogClickListener {

	final NewAddressActivity activity;

	NewAddressPickListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClick(CustomDialog dialog, int btnResId, int item) {
		// Fields are re-verified for every button and item, whichever was chosen.
		activity.verifyFields();
		return true;
	}

}
