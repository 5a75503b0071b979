// Stand-in for the Tencent Weibo SDK's OAuthV2 (obfuscated name): holds the OAuth 2 settings and token.
// Only the stand-in sign-in page could fill the token, and it never does.
package com.tencent.weibo.f;

import java.io.Serializable;

public class a implements Serializable {
	private static final long serialVersionUID = 1L;

	private String accessToken;
	private String expiresIn;

	/**
	 * The redirect URI is ignored here; the SDK's OAuthV2 stores it.
	 */
	public a(String redirectUri) {
	}

	/** getAccessToken */
	public String c() {
		return accessToken;
	}

	/** getExpiresIn (seconds) */
	public String d() {
		return expiresIn;
	}

	/** setClientId */
	public void e(String clientId) {
	}

	/** setClientSecret */
	public void f(String clientSecret) {
	}
}
