/*
 * Gson-saved QQ token; the transient owner is skipped, so it is null once loaded.
 */
package com.fenbevan.common.oauth;

public class QQToken {
	String accessToken;
	String expiresIn;
	long expiresAt;
	String openId;
	
	final transient QQShare owner;
	
	public QQToken(QQShare qqShare) {
		owner = qqShare;
	}
}
