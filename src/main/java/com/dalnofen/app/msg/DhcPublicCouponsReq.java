/*
 * Sends a coupon id with an order amount; order_amt is a primitive long and is 0 unless set.
 */
package com.dalnofen.app.msg;

public class DhcPublicCouponsReq extends ExternalReqHeadMsg {
	private String coupons_id;

	private long order_amt;

	public String getCoupons_id() {
		return coupons_id;
	}

	public long getOrder_amt() {
		return order_amt;
	}

	public void setCoupons_id(String coupons_id) {
		this.coupons_id = coupons_id;
	}

	public void setOrder_amt(long order_amt) {
		this.order_amt = order_amt;
	}

}
