// Stand-in for the WeChat SDK's IWXAPI (obfuscated name): WeChat is not available, so sendReq sends
// nothing and returns false.
package com.tencent.mm.sdk.openapi;

public class b {
	private String appId;

	b(String appId) {
		this.appId = appId;
	}

	/** sendReq */
	public boolean a(d req) {
		return false;
	}
}
