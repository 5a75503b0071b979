/*
 * Request for a customer's address list, carrying the customer number and a page id for paging;
 * the two start as null and 0.
 */
package com.dalnofen.app.msg;

public class DhcAddressListReq extends ExternalReqHeadMsg {

	/**
	 * 用户帐号
	 */
	private String cust_no;
	
	/**
	 * 翻页用的
	 */
	private  long page_id;
	
	public String getCust_no() {
		return cust_no;
	}
	public long getPage_id() {
		return page_id;
	}
	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}
	public void setPage_id(long page_id) {
		this.page_id = page_id;
	}
    
	
}
