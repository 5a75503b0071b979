/*
 * Startup request carrying ad, phone, version and OS strings, all package-private and null until
 * set.
 */
package com.dalnofen.app.msg;

public class DhcStartupReq extends ExternalReqHeadMsg {
	String ad_id;
	String ad_type;
	String phone_id;
	String version;
	String mobile_os;

	/**
	 * Static, so the path is read without an instance; it is a fixed relative path built from no
	 * field.
	 */
	public static String getUrl() {
		return "/startup/startup.jsp";
	}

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

	public void setPhone_id(String phone_id) {
		this.phone_id = phone_id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
