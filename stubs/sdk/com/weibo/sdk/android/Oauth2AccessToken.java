// Stand-in for the old Sina Weibo SDK's Oauth2AccessToken (token and expires_in in seconds).
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private String token;
	private String expiresIn;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}
}
