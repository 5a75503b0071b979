/*
 * Request combining the phone number, the code obtained through DhcGetCodeReq and the new
 * password, each stored exactly as set.
 */
package com.dalnofen.app.msg;

/**
 * 重置密码请求：手机号、认证码和新密码（新密码按输入原样发送）
 */
public class DhcResetPasswordReq extends ExternalReqHeadMsg {
	private String tel;
	private String code;
	private String passwd;

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

}
