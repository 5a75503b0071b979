// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (obfuscated name): the Weibo API is not available, so
// every request fails at once without being sent.
package com.sina.weibo.sdk.net;

public class a {

	/** request */
	public static void a(String url, i params, String httpMethod, h listener) {
		listener.a();
	}
}
