/*
 * Request naming one order by customer number and order number, sent with the inherited token.
 */
package com.dalnofen.app.msg;

/**
 * 订单详情请求
 */
public class DhcOrderDetailReq extends ExternalReqHeadMsg {
	private String cust_no;
	private String order_no;

	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

}
