/*
 * Handles the WeChat button. When the app is not installed it sends the localized
 * weixinNotInstalled message through onError; otherwise it hands weChat to the listener. Either
 * way the popup is dismissed, and no token or authorization is involved.
 */
package com.fenbevan.common.oauth;

import android.content.res.Resources;
import android.view.View;

import com.fenbevan.common.StringIds;

final class WeixinClickListener implements View.OnClickListener {
	final SharePopup owner;

	WeixinClickListener(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.weChat != null && owner.callback != null) {
			if (!WeChatShare.isWeChatInstalled(owner.activity)) {
				Resources res = owner.activity.getResources();
				String str = res.getString(StringIds.weixinNotInstalled);
				owner.callback.onError(str);
				owner.dismiss();
			} else {
				owner.callback.onWeChatShare(owner.weChat);
				owner.dismiss();
			}
		}
	}	
}
