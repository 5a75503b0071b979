/*
 * Completes a Sina weibo authorization. On success it saves any token as JSON to the file
 * SharePopup loads at construction and hands sinaWeibo to the listener. On failure it reports a
 * canceled message for a null info and a failed message otherwise. Both paths dismiss the popup.
 */
package com.fenbevan.common.oauth;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.fenbevan.common.StringIds;
import com.fenbevan.common.image.StorageUtil;

final class SinaCallback implements ShareCallback {
	final SharePopup owner;

	SinaCallback(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object token) {
		if (token != null) {
			StorageUtil.writeUserFile("xinlang_weibo_token.json", new Gson().toJson(token));
		}
		
		owner.callback.onSinaShare(owner.sinaWeibo);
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
