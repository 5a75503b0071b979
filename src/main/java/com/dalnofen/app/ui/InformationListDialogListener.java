/*
 * Finishes the information list activity when the dialog's left button is pressed; the right
 * button does nothing here.
 */
package com.dalnofen.app.ui;

final class InformationListDialogListener implements DialogButtonListener {
	final InformationListActivity activity;
	
	InformationListDialogListener(InformationListActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public final void onClick(DialogButton dialogBtn) {
		if(DialogButton.LeftBtn == dialogBtn) {
			activity.finish();
		}
	}
}
