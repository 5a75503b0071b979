/*
 * Member-info query response; ModifyUserInfoActivity fills its edit fields from Data and sends the
 * sex value back unchanged when saving.
 */
package com.dalnofen.app.msg;

/**
 * 会员信息查询应答
 */
public class DhcQueryUserInfoRes extends ExternalResHeadMsg {
	/**
	 * The capitalised field name is the key read from the reply, and getData returns null when
	 * that key is absent.
	 */
	private Data Data = null;

	public Data getData() {
		return Data;
	}

	/**
	 * 会员信息；point（剩余积分）以字符串返回。
	 */
	public static class Data {
		private String address;
		private String birthday;
		private String name;
		private String email;
		private String mobile;
		private String tel;
		private String sex;
		private String post_no;
		private String show_message;
		private String point;

		public String getAddress() {
			return address;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getName() {
			return name;
		}

		public String getEmail() {
			return email;
		}

		public String getMobile() {
			return mobile;
		}

		public String getTel() {
			return tel;
		}

		public String getSex() {
			return sex;
		}

		public String getPost_no() {
			return post_no;
		}

		public String getShow_message() {
			return show_message;
		}

		public String getPoint() {
			return point;
		}

	}

}
