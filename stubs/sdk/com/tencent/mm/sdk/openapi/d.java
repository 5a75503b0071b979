// Stand-in for the WeChat SDK's SendMessageToWX.Req (obfuscated name, fields as the caller names them).
package com.tencent.mm.sdk.openapi;

public class d {
	/** transaction */
	public String a;
	/** message */
	public WXMediaMessage b;
	/** scene: 0 chat, 1 Moments */
	public int c_3;
}
