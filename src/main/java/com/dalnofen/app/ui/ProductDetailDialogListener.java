/*
 * Handles the product detail dialog. The left button hides the soft keyboard if it is showing and
 * closes the activity, and the right button closes the activity and switches to the shopping cart
 * page.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.fenbevan.common.image.KeyboardUtil;

final class ProductDetailDialogListener implements DialogButtonListener {

	final ProductDetailActivity activity;

	ProductDetailDialogListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogButton button) {
		if (DialogButton.LeftBtn == button) {
			if (KeyboardUtil.isKeyboardShowing(activity)) {
				KeyboardUtil.hideKeyboard(activity);
			}
			activity.finish();
		} else if(DialogButton.RightBtn == button) {
			// 去购物车
			activity.finish();
			DHCApp.switchTo(PageTarget.SHOPPING_CART);
		}
	}
}
