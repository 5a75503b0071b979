// Stand-in for the QQ Open SDK's Tencent client: sign-in is refused (the listener gets onError) and every
// API request fails (onUnknowException); nothing is signed in or shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Refuses the sign-in at once. */
	public int login(Activity activity, String scope, IUiListener listener) {
		// Calls onError before login returns; the QQ SDK instead opens its sign-in and reports
		// afterwards.
		listener.onError(new UiError(-1, "QQ sign-in is not available", null));
		return -1;
	}

	public void setOpenId(String openId) {
	}

	public void setAccessToken(String accessToken, String expiresIn) {
	}

	/** Fails every request; nothing is sent. */
	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
		listener.onUnknowException(new Exception("QQ API is not available"), state);
	}

	/** No sign-in is ever pending, so no result is handled. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
