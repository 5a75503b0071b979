/*
 * Handles the QQ button: a valid token hands the QQShare straight to the listener. Otherwise it
 * records MODE_QQ, so SharePopup.onActivityResult routes the login result to the SDK, and starts
 * login.
 */
package com.fenbevan.common.oauth;

import android.view.View;

final class QQClickListener implements View.OnClickListener {
	final SharePopup owner;

	QQClickListener(SharePopup owner) {
		this.owner = owner;		
	}
	
	@Override
	public final void onClick(View v) {
		// Nothing happens until show has set a callback.
		if (owner.qq != null && owner.callback != null) {
			if (!owner.qq.isTokenValid()) {
				owner.pendingMode = SharePopup.MODE_QQ;
				owner.qq.login(new QQCallback(owner));
			} else {
				owner.callback.onQQShare(owner.qq);
				owner.dismiss();
			}
		}
	}

}
