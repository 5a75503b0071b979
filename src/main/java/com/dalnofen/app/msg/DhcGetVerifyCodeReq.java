/*
 * Verification-code request carrying only the mobile number in mobile_phone.
 */
package com.dalnofen.app.msg;

/**
 * 取认证码请求
 */
public class DhcGetVerifyCodeReq extends ExternalReqHeadMsg {
	private String mobile_phone;

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}
}
