/*
 * Login request holding the user id, the password and five device fields. Unlike the other
 * requests, it extends no header class.
 */
package com.dalnofen.app.msg;

import com.fenbevan.common.image.Md5Util;

/**
 * 登录请求
 */
public class DhcLoginReq {
	private String userid;
	private String passwd;

	/**
	 * These five fields are package-private, so any class in com.dalnofen.app.msg can read them
	 * without the accessors.
	 */
	String phone_id;
	String ad_id;
	String ad_type;
	String mobile_os;
	String version;

	public String getAd_id() {
		return ad_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public String getMobile_os() {
		return mobile_os;
	}

	public String getPhone_id() {
		return phone_id;
	}

	public String getUserid() {
		return userid;
	}

	public String getVersion() {
		return version;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public void setMobile_os(String mobile_os) {
		this.mobile_os = mobile_os;
	}

	/**
	 * Stores Md5Util.md5 of the argument, never the plain text. Each call digests only its own
	 * argument, so repeated calls do not digest twice, and there is no getter for passwd.
	 */
	public void setPasswd(String passwd) {
		passwd = Md5Util.md5(passwd);
		this.passwd = passwd;
	}

	public void setPhone_id(String phone_id) {
		this.phone_id = phone_id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
