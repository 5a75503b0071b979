/*
 * Response to the add-recipient request: the inherited header plus one Data record describing the
 * stored recipient, with its sequence number, contact details and default flag. Every Data getter
 * turns null into an empty string, so callers never see null fields, though Data itself may be
 * null. Only Data declares Serializable; the outer class does not.
 */
package com.dalnofen.app.msg;

import java.io.Serializable;

/**
 * 新规收件人应答
 */
public class DhcNewReceiverRes extends ExternalResHeadMsg {

	/**
	 * Null until setData, and getData returns it unchanged, so callers must check it before using
	 * the null-safe getters of Data.
	 */
	private Data Data = null;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	/**
	 * 会员收件人情报实体
	 */
	public static class Data implements Serializable {

		/**
		 * Fixed so that instances serialized earlier still deserialize.
		 */
		private static final long serialVersionUID = -2625671011657478542L;

		private String receiver_seq = null; // 收件人序号
		private String receiver = null; // 收件人
		private String post_no = null; // 邮编
		private String address = null; // 地址
		private String tel = null; // 电话
		private String mobile = null; // 手机
		/**
		 * Kept as text; nothing here interprets its value.
		 */
		private String default_yn = null; // 默认标记

		public String getAddress() {
			return address == null ? "" : address;
		}

		public String getDefault_yn() {
			return default_yn == null ? "" : default_yn;
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public String getPost_no() {
			return post_no == null ? "" : post_no;
		}

		public String getReceiver() {
			return receiver == null ? "" : receiver;
		}

		public String getReceiver_seq() {
			return receiver_seq == null ? "" : receiver_seq;
		}

		public String getTel() {
			return tel == null ? "" : tel;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDefault_yn(String default_yn) {
			this.default_yn = default_yn;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setPost_no(String post_no) {
			this.post_no = post_no;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setReceiver_seq(String receiver_seq) {
			this.receiver_seq = receiver_seq;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}
	}
}
