// Stand-in for the Sina Weibo SDK's RequestListener (obfuscated name).
package com.sina.weibo.sdk.net;

public interface h {
	/** onWeiboException */
	void a();

	/** onComplete */
	void a(String response);
}
