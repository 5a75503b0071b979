/*
 * Handles the access-token reply to WeiboAuthCallback's request. When the SDK parse of the
 * response is non-null and its a() is true, a new WeiboToken replaces the auth's token, and
 * callback.onSuccess receives it. A failed parse or the no-argument a() ends in onFailure.
 */
package com.fenbevan.common.oauth;

import com.google.gson.Gson;

final class WeiboTokenCallback implements com.sina.weibo.sdk.net.h {
	
	final WeiboAuthCallback outer;
	
	private final ShareCallback callback;
	
    WeiboTokenCallback(WeiboAuthCallback outer, ShareCallback callback) {
        this.outer = outer;
		this.callback = callback;
	}

	@Override
    public final void a() {
    	callback.onFailure("授权失败");
    }
    
	@Override
	public final void a(String response) {
        com.sina.weibo.sdk.a.a parser = com.sina.weibo.sdk.a.a.a(response);
        if (null != parser && parser.a()) {
        	outer.auth.token = new WeiboToken(outer.auth);
        	outer.auth.token.accessToken = parser.b();
        	outer.auth.token.expiresAt = parser.c();
        	// uid is not taken from the SDK parser, so Gson reads the "uid" key from the same
        	// JSON.
        	outer.auth.token.uid = new Gson().fromJson(response, WeiboToken.class).uid;
        	callback.onSuccess(outer.auth.token);
        }
        else {
        	callback.onFailure("授权失败");
        }
	}
}
