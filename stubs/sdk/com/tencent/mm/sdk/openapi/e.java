// Stand-in for the WeChat SDK's WXAPIFactory (obfuscated name): gives a client that sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class e {

	/** createWXAPI */
	public static b a(Context context, String appId) {
		return new b();
	}
}
