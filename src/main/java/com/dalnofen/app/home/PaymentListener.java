/*
 * Passes the client's outcome to the order's callback. a() calls onPayResult(true), b() calls
 * onPayFailed, and a(String) does nothing; each one skips a null callback.
 */
package com.dalnofen.app.home;

final class PaymentListener implements com.alipay.a.i {
	final OrderPayment owner;

	PaymentListener(OrderPayment owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
		if (null != owner.callback) {
			owner.callback.onPayResult(true);
		}
	}

	@Override
	public final void a(String accountNo) {
	}

	@Override
	public final void b() {
		if (null != owner.callback) {
			owner.callback.onPayFailed();
		}
	}

}
