/*
 * Request holding just the customer number; the explicit no-arg constructor leaves it null.
 */
package com.dalnofen.app.msg;

public class DhcSigninReq extends ExternalReqHeadMsg {
	private String cust_no = null;

	public DhcSigninReq() {
	}

	public String getCust_no() {
		return cust_no;
	}

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}

}
