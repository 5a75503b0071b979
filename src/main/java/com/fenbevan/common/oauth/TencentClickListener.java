/*
 * Handles the Tencent weibo button. Without a valid token it sets MODE_TENCENT_WEIBO, so
 * SharePopup.onActivityResult passes the login result to tencentWeibo, then starts authorization
 * with a TencentWeiboCallback.
 */
package com.fenbevan.common.oauth;

import android.view.View;

final class TencentClickListener implements View.OnClickListener {
	final SharePopup owner;

	TencentClickListener(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.tencentWeibo != null && owner.callback != null) {
			if (!owner.tencentWeibo.isTokenValid()) {
				owner.pendingMode = SharePopup.MODE_TENCENT_WEIBO;
				owner.tencentWeibo.authorize(owner.activity, new TencentWeiboCallback(owner));
			} else {
				owner.callback.onTencentShare(owner.tencentWeibo);
				owner.dismiss();
			}
		}
	}	
}
