/*
 * Receives the SDK's authorization result for WeiboAuth.authorize. A non-empty "code" in the
 * bundle is sent with the client id, secret, redirect URI and grant_type authorization_code to the
 * access-token endpoint with method "POST", and WeiboTokenCallback gets the reply. Every other
 * outcome ends in callback.onFailure.
 */
package com.fenbevan.common.oauth;

import android.os.Bundle;
import android.text.TextUtils;

final class WeiboAuthCallback implements com.sina.weibo.sdk.a.d {
	
	final WeiboAuth auth;
	
	private final ShareCallback callback;

	WeiboAuthCallback(WeiboAuth auth, ShareCallback callback) {
		this.auth = auth;
		this.callback = callback;
	}

	@Override
	public final void a() {
		// Reports failure with a null message rather than the fixed text used elsewhere.
		callback.onFailure(null);
	}

	@Override
	public final void a(Bundle values) {
		if (null == values) {
			callback.onFailure("获取授权码失败");
		}
		else {
			String code = values.getString("code");
			if (TextUtils.isEmpty(code)) {
				callback.onFailure("获取授权码失败");
			}
			else {
				com.sina.weibo.sdk.net.i params = new com.sina.weibo.sdk.net.i();
				params.a("client_id", auth.appKey);
				params.a("client_secret", auth.appSecret);
				params.a("grant_type", "authorization_code");
				params.a("code", code);
				params.a("redirect_uri", auth.redirectUri);
				com.sina.weibo.sdk.net.a.a("https://open.weibo.cn/oauth2/access_token", params, "POST", new WeiboTokenCallback(this, callback));
			}
		}
	}

	@Override
	public final void b() {
		callback.onFailure("授权失败");
	}
}
