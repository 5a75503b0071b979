package com.dalnofen.app.home;

/**
 * onDetailsFailed covers no reply, a non-"S" status or an empty goods list.
 */
public interface OrderPaymentCallback {

	/**
	 * 所需信息就绪
	 */
	void onDetailsReady();

	/**
	 * 所需信息加载失败
	 */
	void onDetailsFailed();

	/**
	 * 支付结果显示
	 * 
	 * @param success 是否支付成功
	 */
	void onPayResult(boolean success);

	/**
	 * 无可用支付方法
	 */
	void onPayFailed();
}
