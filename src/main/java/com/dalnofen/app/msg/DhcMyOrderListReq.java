/*
 * Request for one page of a member's orders, sending cust_no and page_id, with the same shape as
 * the point-record request.
 */
package com.dalnofen.app.msg;

/**
 * 我的订单列表请求
 */
public class DhcMyOrderListReq extends ExternalReqHeadMsg {
	private String cust_no; // 会员CODE
	private long page_id; // 页号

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
