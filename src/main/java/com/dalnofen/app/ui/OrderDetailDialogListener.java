/*
 * Closes the order detail activity when the left dialog button is pressed, and does nothing for
 * any other button.
 */
package com.dalnofen.app.ui;

final class OrderDetailDialogListener implements DialogButtonListener {

	final OrderDetailActivity activity;

	OrderDetailDialogListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		if (DialogButton.LeftBtn == button) {			
			activity.finish();
		}
	}
}
