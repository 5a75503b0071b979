// Stand-in for the Sina Weibo SDK's WeiboAuth (obfuscated name): sign-in is refused at once (the listener's
// error callback runs); nobody is signed in.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

	public b(Context context, String appKey, String redirectUrl, String scope) {
	}

	/** authorize: refused */
	public void a(d listener) {
		listener.b();
	}
}
