/*
 * ShareCallback for a QQ login started from the popup. On success it saves any token as JSON to
 * the file SharePopup reads at construction, then hands the QQShare to the listener. On failure it
 * reports a canceled or failed message, and both paths dismiss the popup.
 */
package com.fenbevan.common.oauth;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.fenbevan.common.StringIds;
import com.fenbevan.common.image.StorageUtil;

final class QQCallback implements ShareCallback {
	final SharePopup owner;

	QQCallback(SharePopup owner) {
		this.owner = owner;		
	}

	@Override
	public final void onSuccess(Object token) {
		if (token != null) {
			StorageUtil.writeUserFile("qq_share_token.json", new Gson().toJson(token));
		}
		
		owner.callback.onQQShare(owner.qq);
		owner.dismiss();
	}

	@Override
	public final void onFailure(String info) {
		Resources res = owner.activity.getResources();
		String value = null;
		if (info == null) {
			value = res.getString(StringIds.authCanceled);
		} else {					
			value = res.getString(StringIds.authFailed);
		}
		owner.callback.onError(value);
		owner.dismiss();
	}
}
