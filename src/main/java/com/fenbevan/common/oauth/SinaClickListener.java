/*
 * Handles the Sina button. A valid token hands sinaWeibo to the listener and dismisses the popup;
 * otherwise authorization starts with a SinaCallback, and nothing happens before show has set a
 * callback.
 */
package com.fenbevan.common.oauth;

import android.view.View;

final class SinaClickListener implements View.OnClickListener {
	final SharePopup owner;

	SinaClickListener(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.sinaWeibo != null && owner.callback != null) {
			if (!owner.sinaWeibo.isTokenValid()) {
				owner.sinaWeibo.authorize(owner.activity, new SinaCallback(owner));
			} else {
				owner.callback.onSinaShare(owner.sinaWeibo);
				owner.dismiss();
			}
		}
	}	
}
