/*
 * Holds the QQ app settings and token and runs the SDK login through QQAuthListener, which writes
 * the token back here. It posts link shares whose outcome reaches the ShareListener through
 * QQShareRequestListener. The Tencent instance is created by login or lazily by shareLink, and
 * SharePopup.onActivityResult reads it directly.
 */
package com.fenbevan.common.oauth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

public final class QQShare {
	private String appId;
	QQToken token = null;
	public Tencent tencent = null;
	ShareListener listener = null;
	private Activity activity = null;
	private String scope;
	
	public QQShare(Activity activity, String appId, String scope, QQToken token, ShareListener listener) {
		this.token = token;
		this.listener = listener;
		this.appId = appId;
		this.scope = scope;
		this.activity = activity;
	}
	
	public final void login(final ShareCallback cb) {
    	tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    	tencent.login(activity, scope, new QQAuthListener(this, cb));
	}
	
	/**
	 * A token loaded from file without expiresAt gets 0 from Gson and so fails this check.
	 */
	public final boolean isTokenValid() {
		return token != null 
				&& !TextUtils.isEmpty(token.accessToken) 
				&& 0 != token.expiresAt
				&& (System.currentTimeMillis() <= token.expiresAt);
	}
	
	/**
	 * Returns false without sending when the token is invalid or url or title is empty; true means
	 * only that the request was queued.
	 */
	public final boolean shareLink(String url, String title, String summary, String photoUrls) {
		boolean result = false;
		if (isTokenValid()) {
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			if (TextUtils.isEmpty(title)) {
				return false;
			}
			
			if (tencent == null) {
				tencent = Tencent.createInstance(appId, activity.getApplicationContext());
			}
			// Credentials are set on every call because the instance may be new or may be left
			// over from an earlier login.
			tencent.setOpenId(token.openId);
			tencent.setAccessToken(token.accessToken, token.expiresIn);
			
			Bundle params = new Bundle();
			params.putString("type", "4");
			params.putString("nswb", "1");
			params.putString("title", title);
			params.putString("url", url);
			if (summary != null) {
				params.putString("summary", summary);
			}
			if (photoUrls != null && photoUrls.length() > 0) {
				params.putString("images", photoUrls);
			}
			tencent.requestAsync("share/add_share", params, "POST", new QQShareRequestListener(this), null);
			result = true;
		}
		return result;
	}
}
