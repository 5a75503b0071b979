/*
 * Holds the reply to order creation on top of the status header: order number, amount to pay and
 * payment method, all Strings with no null substitution, so pay_amount is text rather than a long
 * like other amounts here.
 */
package com.dalnofen.app.msg;

public class DhcOrderGeneratedRes extends ExternalResHeadMsg {
	private String pay_method = null;
	private String pay_amount = null;
	private String order_no = null;

	public String getOrder_no() {
		return order_no;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
}
