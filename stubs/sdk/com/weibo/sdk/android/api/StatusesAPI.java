// Stand-in for the old Sina Weibo SDK's StatusesAPI: posting is not available, so update and upload send
// nothing and report an error to the listener.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {

	/**
	 * The token is ignored here; the SDK's StatusesAPI sends it with each request.
	 */
	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("Weibo posting is not available"));
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("Weibo posting is not available"));
	}
}
