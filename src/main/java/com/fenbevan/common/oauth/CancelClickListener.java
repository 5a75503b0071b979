/*
 * Click handler that only dismisses its owning SharePopup, without notifying any ShareListener.
 */
package com.fenbevan.common.oauth;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final SharePopup owner;

	CancelClickListener(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}	

}
