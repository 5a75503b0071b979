// Stand-in for the WeChat SDK's IWXAPI (obfuscated name): WeChat is not available, so sendReq sends
// nothing and returns false.
package com.tencent.mm.sdk.openapi;

public class b {

	/** sendReq */
	public boolean a(d req) {
		return false;
	}
}
