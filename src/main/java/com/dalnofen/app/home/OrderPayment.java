/*
 * Drives payment of one order. The constructor strips dashes from the order number and loads the
 * order details through a LoginManager, so the one-hour token check applies. onResponse turns the
 * goods list into a description and reports ready or failed to the callback. pay then hands the
 * order number, description and subject to the com.alipay client, and the outcome returns through
 * PaymentListener. getState gives 0 while loading, 1 once details are ready and 2 after a failed
 * reply.
 */
package com.dalnofen.app.home;

import android.app.Activity;

import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcOrderDetailReq;
import com.dalnofen.app.msg.DhcOrderDetailRes;
import com.dalnofen.app.msg.DhcOrderDetailRes.ProductInfoRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.dalnofen.app.ui.AlipayActivity;

import java.util.List;

public final class OrderPayment implements ResponseListener {
	private int orderState = 0;
	private Activity activity = null;
	private com.alipay.a.c aliPayClient = null;
	private String orderNo = null;
	private String paymentSubject = null;
	OrderPaymentCallback callback = null;
	private String goodsDescription = null;
	private LoginManager loginManager = null;

	private final String orderPath = "/mydhc/order.jsp";

	public OrderPayment(Activity activity, String orderNo, String paymentSubject,
			OrderPaymentCallback callback) {
		loginManager = new LoginManager(activity);
		aliPayClient = new com.alipay.a.c(activity);
		this.paymentSubject = paymentSubject;
		this.activity = activity;
		// Example: "12-345-6" becomes "123456"; orderNo must be non-null.
		this.orderNo = orderNo.replace("-", "");
		this.callback = callback;
		loadOrderDetail();
	}

	public final void loadOrderDetail() {
		DhcLoginRes loginResult = LoginManager.getLoginResult();
		// With no stored login nothing is sent, the state stays 0 and the callback never hears
		// back.
		if (null != loginResult) {
			DhcOrderDetailReq requestMsg = new DhcOrderDetailReq();
			requestMsg.setCust_no(loginResult.getCust_no());
			requestMsg.setOrder_no(orderNo);
			requestMsg.setToken(loginResult.getToken());
			// Id 1 is not one of LoginManager's reserved ids, so the reply comes here with its
			// status, after any token check.
			loginManager.sendRequest(requestMsg, orderPath, 1, this);
			orderState = 0;
		}
	}

	@Override
	public final void onResponse(String json, int id, int status) {
		// Set first so that every failure exit leaves the state at 2; only the full success path
		// moves it to 1.
		orderState = 2;
		if (null == json) {
			callback.onDetailsFailed();
			return;
		}
		DhcOrderDetailRes detailsRsp = JsonParser.fromJson(json, DhcOrderDetailRes.class);
		String str = null == detailsRsp ? null : detailsRsp.getStatus();
		if (!"S".equals(str)) {
			callback.onDetailsFailed();
			return;
		}

		List<ProductInfoRes> goods = detailsRsp.getData().getGoodslist();
		if (null == goods || 0 == goods.size()) {
			callback.onDetailsFailed();
			return;
		}

		StringBuilder sb = new StringBuilder();
		String newLine = "";
		// Lines are joined by "\n" with no trailing break; for example, two goods give "A x1\nB
		// x2".
		for (ProductInfoRes item : goods) {
			sb.append(newLine).append(item.getGoods_name()).append(" x")
					.append(item.getGoods_qty());
			newLine = "\n";
		}
		goodsDescription = sb.toString();
		orderState = 1;
		callback.onDetailsReady();
	}

	public final void notifyCallback(boolean isPaid) {
		if (callback != null) {
			callback.onPayResult(isPaid);
		}
	}

	public final void startAlipayActivity() {
		AlipayActivity.start(this, activity, orderNo, goodsDescription, paymentSubject);
	}

	public final boolean pay() {
		boolean result = false;
		// When com.alipay.a.c.a(activity) returns false, nothing starts, false is returned and the
		// callback is not called.
		if (com.alipay.a.c.a(activity)) {
			result = true;
			aliPayClient.a(orderNo, goodsDescription, "DHC", paymentSubject,
					new PaymentListener(this));
		}
		return result;
	}

	public final void cancelPay() {
		aliPayClient.a();
	}

	public final int getState() {
		return orderState;
	}

}
