/*
 * On OK with an index inside the options array, records that index as the selected color, shows
 * its label and refreshes the product info for it.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.R;

final class ProductOptionsDialogListener implements CustomDialogClickListener {

	final ProductDetailActivity activity;
	final String[] options;

	ProductOptionsDialogListener(ProductDetailActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public boolean onClick(CustomDialog dialog, int btnResId, int item) {
		if (btnResId == R.id.idOk) {
			// An item outside 0 to length-1 returns false and changes nothing, while any other
			// button simply returns true.
			if (item < 0 || item >= options.length) {
				return false;
			}
			activity.selectedColorIndex = item;
			activity.colorText.setText(options[activity.selectedColorIndex]);
			activity.showProductInfo(activity.selectedColorIndex);
		}
		return true;
	}
}
