/*
 * Request carrying only a customer number on top of the inherited request header.
 */
package com.dalnofen.app.msg;

public class DhcQueryUserInfoReq extends ExternalReqHeadMsg {
	private String cust_no;

	public String getCust_no() {
		return cust_no;
	}

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}

}
