/*
 * Login response: the inherited header plus a Data payload holding the member's profile, usable
 * points, session expiry and token. The outer getters and setters all forward to the fields of
 * Data. Those fields are package-private, so only code in this package reaches them directly.
 */
package com.dalnofen.app.msg;

/**
 * 登录应答
 */
public class DhcLoginRes extends ExternalResHeadMsg {
	/**
	 * Every forwarding accessor dereferences this field, so setData must run first. While it is
	 * null, calls such as getToken or setToken throw NullPointerException. In expressions, Data
	 * names this field, so Data.token reads the token of the held object.
	 */
	private Data Data = null;

	public String getAddress() {
		return Data.address;
	}

	public String getBirthday() {
		return Data.birthday;
	}

	public String getCust_name() {
		return Data.cust_name;
	}

	public String getCust_no() {
		return Data.cust_no;
	}

	public Data getData() {
		return Data;
	}

	public String getEmail() {
		return Data.email;
	}

	public long getExpire() {
		return Data.expire;
	}

	public String getMobile() {
		return Data.mobile;
	}

	public String getPost_no() {
		return Data.post_no;
	}

	public String getSex() {
		return Data.sex;
	}

	public String getShow_message() {
		return Data.show_message;
	}

	public String getTel() {
		return Data.tel;
	}

	public String getToken() {
		return Data.token;
	}

	public long getUsable_point() {
		return Data.usable_point;
	}

	public String getUserid() {
		return Data.userid;
	}

	public void setAddress(String address) {
		Data.address = address;
	}

	public void setBirthday(String birthday) {
		Data.birthday = birthday;
	}

	public void setCust_name(String cust_name) {
		Data.cust_name = cust_name;
	}

	public void setCust_no(String cust_no) {
		Data.cust_no = cust_no;
	}

	public void setData(Data data) {
		Data = data;
	}

	public void setEmail(String email) {
		Data.email = email;
	}

	public void setExpire(long expire) {
		Data.expire = expire;
	}

	public void setMobile(String mobile) {
		Data.mobile = mobile;
	}

	public void setPost_no(String post_no) {
		Data.post_no = post_no;
	}

	public void setSex(String sex) {
		Data.sex = sex;
	}

	public void setShow_message(String show_message) {
		Data.show_message = show_message;
	}

	public void setTel(String tel) {
		Data.tel = tel;
	}

	public void setToken(String token) {
		Data.token = token;
	}

	public void setUsable_point(long usable_point) {
		Data.usable_point = usable_point;
	}

	public void setUserid(String userid) {
		Data.userid = userid;
	}

	/**
	 * 登录信息实体
	 */
	public static class Data {

		String cust_no = null; // 会员CODE
		String cust_name = null; // 会员名
		String email = null; // 邮箱地址
		long usable_point = 0; // 可使用积分
		String userid = null; // 登入Id
		String post_no = null;
		String address = null;
		String tel = null;
		String mobile = null;
		String sex = null;
		String birthday = null;
		String show_message = null; // 情报显示
		/**
		 * Stored as a long; nothing here compares it with the clock.
		 */
		long expire = 0; // 会话有效期

		/**
		 * The only field with no explicit initializer, though it still starts as null.
		 */
		String token; // Token
	}
}
