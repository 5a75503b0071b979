/*
 * Request carrying only a phone number, plus the inherited token.
 */
package com.dalnofen.app.msg;

/**
 * 取认证码请求（找回密码）
 */
public class DhcGetCodeReq extends ExternalReqHeadMsg {
	private String tel;

	public void setTel(String tel) {
		this.tel = tel;
	}

}
