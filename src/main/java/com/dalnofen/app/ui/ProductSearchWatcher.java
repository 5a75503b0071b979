/*
 * Reruns the activity's product filter after every edit of the watched search text; the other two
 * watcher callbacks are empty.
 */
package com.dalnofen.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ProductSearchWatcher implements TextWatcher {

	final ProductListActivity activity;

	ProductSearchWatcher(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		// This fires once per change, so each keystroke runs the filter again.
		activity.filter();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
