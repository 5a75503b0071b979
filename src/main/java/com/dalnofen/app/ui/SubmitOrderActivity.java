/*
 * Shows a submitted order's id, amount and message, and starts payment through an OrderPayment
 * helper. The helper reports its progress through the OrderPaymentCallback methods. Each pay
 * button acts on the helper's state: 1 starts a payment, 2 reloads the order details, and 0 tells
 * the user the details are still loading. A result, success or failure, opens the pay result
 * screen and closes this one. Leaving the screen cancels any payment in progress.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;
import com.dalnofen.app.home.OrderPayment;
import com.dalnofen.app.home.OrderPaymentCallback;
import com.fenbevan.common.ActivityDataHelper;

public class SubmitOrderActivity extends BaseActivity implements
		View.OnClickListener, OrderPaymentCallback {

	private OrderPayment paymentHelper = null;
	private ProgressBar progressBar = null;
	private StoredRecord orderData = null;

	/**
	 * Packs the order into a StoredRecord: key holds the id, value the price, flag whether to show
	 * the pay buttons, and token the message.
	 */
	public static void launch(Activity activity, final String orderId,
			final String price, boolean flag, final String msg) {

		StoredRecord orderData = new StoredRecord();
		orderData.key = orderId;
		orderData.value = price;
		orderData.flag = flag;
		orderData.token = msg;

		ActivityDataHelper.startActivityWithData(activity,
				SubmitOrderActivity.class, orderData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitorder);

		progressBar = (ProgressBar) findViewById(R.id.progress);

		// Launch data must be present; both pay buttons are made visible here only when flag is
		// set.
		orderData = (StoredRecord) ActivityDataHelper.getLaunchData(this);
		if (orderData.flag) {
			findViewById(R.id.webpayBtn).setVisibility(View.VISIBLE);
			findViewById(R.id.clientpayBtn).setVisibility(View.VISIBLE);
		}

		paymentHelper = new OrderPayment(this, orderData.key, orderData.value,
				this);

		// 显示订单信息
		TextView tv = (TextView) findViewById(R.id.orderId);
		tv.setText(orderData.key);

		tv = (TextView) findViewById(R.id.money);
		// Appends a fixed unit character to the price string.
		tv.setText(orderData.value + "\u5143");

		tv = (TextView) findViewById(R.id.msg);
		tv.setText(orderData.token);
	}

	@Override
	public void onClick(View v) {

		int state = paymentHelper.getState();
		switch (v.getId()) {
		case R.id.webpayBtn:
			if (1 == state) {
				paymentHelper.startAlipayActivity();
			} else if (2 == state) {
				paymentHelper.loadOrderDetail();
			} else if (state == 0) {
				Toast.makeText(this, "请稍等,正在获取订单数据", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.clientpayBtn:
			if (1 == state) {
				// pay returning false is reported with a toast asking the user to install the
				// payment service.
				if (!paymentHelper.pay()) {
					Toast.makeText(this, "请安装支付宝快捷支付服务",
							Toast.LENGTH_SHORT).show();
				}
			} else if (2 == state) {
				paymentHelper.loadOrderDetail();
			} else if (state == 0) {
				Toast.makeText(this, "请稍等,正在获取订单数据", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.backToOrderList:
			this.finish();
			// This screen is finished before the order list opens, so Back from the list does not
			// return here.
			ActivityDataHelper.startActivityWithData(this,
					MyOrderListActivity.class, null);
			break;
		case R.id.backToFirst:
			DHCApp.switchTo(PageTarget.FIRST_PAGE);
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, including when this screen is covered, so a payment in progress is
		// cancelled whenever the screen leaves view.
		paymentHelper.cancelPay();
	}

	@Override
	public final void onPayResult(boolean paySucceed) {
		// Passes false as the first argument, with the order id, price and outcome, then closes
		// this screen.
		PayResultActivity.launchWithDetail(this, false, orderData.key,
				orderData.value, paySucceed);
		this.finish();
	}

	@Override
	public final void onDetailsReady() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPayFailed() {
		PayResultActivity.launchWithoutDetail(this);
		this.finish();
	}

	@Override
	public final void onDetailsFailed() {
		// The progress bar is hidden on both detail outcomes; on failure the user also sees a
		// toast.
		progressBar.setVisibility(View.GONE);
		Toast.makeText(this, "获取订单数据失败", Toast.LENGTH_SHORT).show();
	}
}
