// Stand-in for the old Sina Weibo SDK's Oauth2AccessToken (token and expires_in in seconds).
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	/**
	 * Token and expiry are dropped here; the SDK's class stores both.
	 */
	public Oauth2AccessToken(String token, String expiresIn) {
	}
}
