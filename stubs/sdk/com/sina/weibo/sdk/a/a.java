// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (obfuscated name): no token is ever issued, so a
// parsed reply never counts as a valid session.
package com.sina.weibo.sdk.a;

public class a {
	private String token;
	private long expiresTime;

	private a() {
	}

	/** parseAccessToken */
	public static a a(String response) {
		return new a();
	}

	/** isSessionValid */
	public boolean a() {
		return false;
	}

	/** getToken */
	public String b() {
		return token;
	}

	/** getExpiresTime (epoch ms) */
	public long c() {
		return expiresTime;
	}
}
