/*
 * Payment choice screen for one order: it shows the order number and total, and lets the user pay
 * in a web page or through the Alipay client. An OrderPayment created in onCreate loads the order
 * details and carries out the payment. It reports back through the OrderPaymentCallback methods,
 * which hide the progress bar, or open PayResultActivity and close this screen.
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

public class AlipayChoiceActivity extends BaseActivity implements View.OnClickListener, OrderPaymentCallback{
	private OrderPayment payHelper = null;
	private ProgressBar progressBar = null;
	/**
	 * key holds the order number and value holds the total, as packed by start.
	 */
	private StoredKeyValue payParams = null;
	
	public static void start(Activity launcher, String orderNo, String total) {
		StoredKeyValue data = new StoredKeyValue();
	    data.value = total;
	    data.key = orderNo;
        ActivityDataHelper.startActivityWithData(launcher, AlipayChoiceActivity.class, data);
	}

	@Override
	public final void onDetailsReady() {
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public final void onPayResult(boolean result) {
		PayResultActivity.launchWithDetail(this, true, payParams.key, payParams.value, result);
		finish();
	}
	
	@Override
	public final void onDetailsFailed() {
		progressBar.setVisibility(View.GONE);
		Toast.makeText(this, "获取订单数据失败", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onPayFailed() {
		PayResultActivity.launchWithoutDetail(this);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// The state decides what a pay button does: 1 goes on to payment, 2 reloads the order
		// details and 0 only asks the user to wait. Any other value does nothing.
		int state = payHelper.getState(); 
		switch (v.getId()) {
		case R.id.backToFirst:
			DHCApp.switchTo(PageTarget.FIRST_PAGE);
			break;
		case R.id.backToOrderList:
			finish();
			break;
		case R.id.webpayBtn:
			if (1 == state) {
				payHelper.startAlipayActivity();
			} 
			else if (2 == state) {
				payHelper.loadOrderDetail();
			}
			else if (0 == state){
				Toast.makeText(this, "请稍等,正在获取订单数据", Toast.LENGTH_SHORT).show();
			}
            break;
		case R.id.clientpayBtn:
			if (1 == state) {
				// A false return means the client payment did not start, and the user is told to
				// install the quick-pay service.
				if (!payHelper.pay()) {
					Toast.makeText(this, "请安装支付宝快捷支付服务", Toast.LENGTH_SHORT).show();
				}
			}
			else if (2 == state) {
				payHelper.loadOrderDetail();
			}
			else if (0 == state){
				Toast.makeText(this, "请稍等,正在获取订单数据", Toast.LENGTH_SHORT).show();
			}
			break;
		default: break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_paychoice);
    
	    progressBar = (ProgressBar)findViewById(R.id.progress);
	    payParams = (StoredKeyValue)ActivityDataHelper.getLaunchData(this);
	    payHelper = new OrderPayment(this, payParams.key, payParams.value, this);
    
	    TextView orderNoLabel = (TextView)findViewById(R.id.orderId);
	    orderNoLabel.setText(payParams.key);
    
	    TextView totalFeeLabel = (TextView)findViewById(R.id.money);
	    totalFeeLabel.setText(payParams.value+"元");
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    
	    // This runs every time the screen stops being visible, not only when the screen is
	    // finished.
	    payHelper.cancelPay();
	}
}
