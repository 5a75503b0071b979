// Stand-in for the Sina Weibo SDK's WeiboParameters (obfuscated name): request parameters.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class i {
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/** put */
	public void a(String key, String value) {
		params.put(key, value);
	}
}
