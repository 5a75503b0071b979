// Stand-in for the Sina Weibo SDK's WeiboAuth (obfuscated name): sign-in is refused at once (the listener's
// error callback runs); nobody is signed in.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
	private String appKey;
	private String redirectUrl;
	private String scope;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	/** authorize: refused */
	public void a(d listener) {
		listener.b();
	}
}
