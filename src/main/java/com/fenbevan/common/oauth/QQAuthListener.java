/*
 * Receives the QQ login result and reports it to the ShareCallback. Success stores a fresh QQToken
 * on the owning QQShare, while cancel or error clears it. Cancel passes null, so the callback can
 * tell it apart from a failure, which carries text.
 */
package com.fenbevan.common.oauth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** QQ user login
 * 特化listener
 */
final class QQAuthListener implements IUiListener {
	final QQShare owner;
	private final ShareCallback callback;

	QQAuthListener(QQShare qqShare, ShareCallback cb) {
		owner = qqShare;
		callback = cb;
	}
	
	@Override
	public final void onCancel() {
		owner.token = null;
		callback.onFailure(null);
	}
	
	@Override
	public final void onComplete(JSONObject values) {
		try {
			owner.token = new QQToken(owner);
			owner.token.openId = values.getString("openid");
			owner.token.accessToken = values.getString("access_token");
			// The raw expiresIn string is kept for Tencent.setAccessToken in shareLink; below it
			// becomes an absolute expiresAt, e.g. "3600" gives now plus 3,600,000 ms, which
			// isTokenValid compares with the clock.
			owner.token.expiresIn = values.getString("expires_in");
			
			// 本地保存过期时刻(毫秒)
			owner.token.expiresAt = System.currentTimeMillis() + Long.parseLong(owner.token.expiresIn) * 1000;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		callback.onSuccess(owner.token);
	}

	@Override
	public final void onError(UiError err) {
		owner.token = null;
		callback.onFailure(err.toString());
	}
}
