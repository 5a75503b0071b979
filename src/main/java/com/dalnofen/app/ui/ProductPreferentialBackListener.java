/*
 * Runs the activity's back handling when the left dialog button is pressed, and ignores every
 * other button.
 */
package com.dalnofen.app.ui;

final class ProductPreferentialBackListener implements DialogButtonListener {

	final ProductPreferentialActivity activity;

	ProductPreferentialBackListener(ProductPreferentialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		if (button == DialogButton.LeftBtn) {
			activity.onBackPressed();
		}
	}

}
