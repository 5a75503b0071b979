/*
 * Quits the quick order activity with false for the left button and with true for any other
 * button, including the right one.
 */
package com.dalnofen.app.ui;

final class QuickOrderDialogListener implements DialogButtonListener {

	final QuickOrderActivity activity;

	QuickOrderDialogListener(QuickOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		if (button == DialogButton.LeftBtn) {
			activity.quit(false);
		} else {
			activity.quit(true);
		}
	}

}
