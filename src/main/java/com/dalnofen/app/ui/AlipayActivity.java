/*
 * Runs an Alipay WAP payment in a full-screen AlipayWebView. start keeps the OrderPayment in a
 * static field and passes the order number, subject and total in a ResultInfo's code, message and
 * payload fields. onCreate reads them back and calls startPay. Going back reports false to the
 * OrderPayment and clears the static field.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dalnofen.app.home.OrderPayment;
import com.fenbevan.common.ActivityDataHelper;

public class AlipayActivity extends BaseActivity {
	AlipayWebView webView;
	static OrderPayment orderPayment = null;
	
	public static void start(OrderPayment payHelper, Activity launcher, String orderNo, String subject, String totalFee) {
		orderPayment = payHelper;
        
        ResultInfo data = new ResultInfo();
	    data.code = orderNo;
	    data.message = subject;
	    data.payload = totalFee;
	    
        ActivityDataHelper.startActivityWithData(launcher, AlipayActivity.class, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		orderPayment.notifyCallback(false);
		orderPayment = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView = new AlipayWebView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
        setContentView(webView);
        webView.setCallback(new AlipayFinishListener(this));

	    ResultInfo data = (ResultInfo)ActivityDataHelper.getLaunchData(this);
	    webView.startPay(data.code, data.message, data.payload);
	}
}
