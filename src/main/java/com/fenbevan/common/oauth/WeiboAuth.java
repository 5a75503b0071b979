/*
 * Keeps Sina Weibo app credentials and a WeiboToken, and posts statuses with them. authorize hands
 * a WeiboAuthCallback to the SDK auth object, and the token exchange that follows replaces the
 * token field. updateStatus posts text, or text plus a picture, with that token; the outcome
 * reaches listener through WeiboStatusListener.
 */
package com.fenbevan.common.oauth;

import android.app.Activity;
import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;

public final class WeiboAuth {
	
	ShareListener listener = null;
	
	String appKey;
	
	String redirectUri;
	
	String appSecret;
	
	WeiboToken token;
	
	protected WeiboAuth(String appKey, String appSecret, String redirectUri, WeiboToken token, ShareListener listener) {
		this.token = token;
		this.listener = listener;
		this.appKey = appKey;
		this.redirectUri = redirectUri;
		this.appSecret = appSecret;
	}
	
	protected final void authorize(Activity activity, final ShareCallback callback) {
		String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
		// The auth object gets the app key, redirect URI and the fixed scope list above.
		com.sina.weibo.sdk.a.b authClient = new com.sina.weibo.sdk.a.b(activity, appKey, redirectUri, scope);
		authClient.a(new WeiboAuthCallback(this, callback));
	}
	
	public final boolean isTokenValid() {
		// expiresAt is compared with currentTimeMillis, so it holds absolute epoch milliseconds; 0
		// is treated as unset.
		return null != token
			&& !TextUtils.isEmpty(token.accessToken)
			&& 0L != token.expiresAt
			&& System.currentTimeMillis() <= token.expiresAt;
	}
	
	public final boolean updateStatus(final String content, final String picturePath) {
		boolean ret = false;
		if (isTokenValid() && !TextUtils.isEmpty(content)) {
			final boolean hasPicture = !TextUtils.isEmpty(picturePath);
			// A picture path that is given but names no existing file rejects the post, and false
			// is returned.
			if (!hasPicture || (new File(picturePath)).exists()) {
				Oauth2AccessToken accessToken = new Oauth2AccessToken(token.accessToken, token.uid);
		    	StatusesAPI api = new StatusesAPI(accessToken);
		    	RequestListener requestListener = new WeiboStatusListener(this);
		    	if (hasPicture) {
		    		api.upload(content, picturePath, "0.0", "0.0", requestListener);
		    	}
		    	else {
		    		api.update(content, "0.0", "0.0", requestListener);
		    	}
		    	// True once the request is issued; the result comes later through
		    	// WeiboStatusListener.
		    	ret = true;
			}
		}
        return ret;
	}
}
