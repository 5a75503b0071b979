/*
 * Request to add a delivery recipient for member cust_no, carrying the recipient's name, postcode,
 * address and mobile. Getters return the stored values unchanged, so unset fields stay null, and
 * nothing here requires any field to be set.
 */
package com.dalnofen.app.msg;

/**
 * 新规收件人
 */
public class DhcNewReceiverReq extends ExternalReqHeadMsg {
	private String cust_no;
	private String receiver; // 收件人
	private String post_no; // 邮编
	private String address; // 地址
	private String mobile; // 手机

	public String getAddress() {
		return address;
	}

	public String getCust_no() {
		return cust_no;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPost_no() {
		return post_no;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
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
}
