/*
 * Sina Weibo credentials; Gson also reads uid into it, skipping the transient auth.
 */
package com.fenbevan.common.oauth;

public class WeiboToken {
	
	String uid;
	
	/**
	 * Absolute epoch milliseconds; WeiboAuth treats 0 as no token.
	 */
	long expiresAt;
	
	String accessToken;
	
	final transient WeiboAuth auth;
	
	public WeiboToken(WeiboAuth auth) {
		this.auth = auth;
	}
}
