/*
 * On OK, closes the quick order activity and, if it was constructed with success true, switches to
 * the shopping cart. Every button returns true, and any button other than OK does nothing else.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;

final class QuickOrderConfirmListener implements CustomDialogClickListener {

	final QuickOrderActivity activity;
	final boolean openCart;

	QuickOrderConfirmListener(QuickOrderActivity activity, boolean success) {
		this.activity = activity;
		this.openCart = success;
	}

	@Override
	public boolean onClick(CustomDialog dialog, int btnResId, int item) {
		if (btnResId == R.id.idOk) {
			activity.finish();

			if (openCart) {
				DHCApp.switchTo(PageTarget.SHOPPING_CART);
			}

		}
		return true;
	}
}
