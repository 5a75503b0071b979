// Stand-in for the Tencent Weibo SDK's TAPI (obfuscated name): posting is not available, so add and addPic
// send nothing and answer with an error reply in the keys TencentResponse reads.
package com.tencent.weibo.a;

public class c {
	private static final String UNAVAILABLE = "{\"a\":1,\"b\":\"Tencent Weibo is not available\"}";

	public c(String oauthVersion) {
	}

	/** addPic */
	public String a(com.tencent.weibo.f.a oauth, String format, String content, String clientIp,
			String jing, String wei, String picPath, String syncflag) {
		return UNAVAILABLE;
	}

	/** add */
	public String a(com.tencent.weibo.f.a oauth, String format, String content, String clientIp,
			String jing, String wei, String syncflag) {
		return UNAVAILABLE;
	}

	/** shutdownConnection */
	public void a() {
	}
}
