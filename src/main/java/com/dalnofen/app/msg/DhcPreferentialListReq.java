/*
 * Requests one page of a customer's coupons filtered by the is_used flag.
 */
package com.dalnofen.app.msg;

public class DhcPreferentialListReq extends ExternalReqHeadMsg {

	private long page_id;// 页码
	/**
	 * Primitive, so an unset flag goes out as false, and page_id as 0.
	 */
	private boolean is_used;
	private String cust_no;// 客户编码

	public String getCust_no() {
		return cust_no;
	}

	public boolean getIs_used() {
		return is_used;
	}

	public long getPage_id() {
		return page_id;
	}

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}

	public void setIs_used(boolean is_used) {
		this.is_used = is_used;
	}

	public void setPage_id(long page_id) {
		this.page_id = page_id;
	}

}
