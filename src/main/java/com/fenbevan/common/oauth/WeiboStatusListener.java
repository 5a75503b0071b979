/*
 * Relays the outcome of a WeiboAuth status post to that auth's ShareListener: completion becomes
 * onFinish with the response body ignored, and both API and I/O errors become onError with the
 * exception message. With no listener the result is dropped.
 */
package com.fenbevan.common.oauth;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class WeiboStatusListener implements RequestListener {
	
	final WeiboAuth auth;

	WeiboStatusListener(WeiboAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void onComplete(String response) {
		if (null != auth.listener) {
			auth.listener.onFinish();
		}
	}

	@Override
	public final void onError(WeiboException e) {
		if (null != auth.listener) {
			auth.listener.onError(e.getMessage());
		}
	}

	@Override
	public final void onIOException(IOException e) {
		if (null != auth.listener) {
			auth.listener.onError(e.getMessage());
		}		
	}
}
