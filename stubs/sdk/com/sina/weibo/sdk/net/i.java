// Stand-in for the Sina Weibo SDK's WeiboParameters (obfuscated name): request parameters, dropped since
// no request is ever sent (a.a).
package com.sina.weibo.sdk.net;

public class i {

	/** put */
	public void a(String key, String value) {
	}
}
