/*
 * WebView that runs an Alipay WAP payment through two gateway requests. startPay stores the order
 * fields, creates an AlipayUrlHandler once and starts an AlipayRequestThread. requestPayUrl builds
 * a trade-create request, turns its reply into an authAndExecute request, and sends the final pay
 * URL as a Message to the handler it is given. callback holds the listener passed to setCallback.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AlipayWebView extends WebView {
	Handler handler = null;
    public AlipayVerifyListener callback = null;
	public String orderNo;
	public String subject;
	public String totalFee;
    
	public AlipayWebView(Context context) {
        super(context);
        init();
    }

    public AlipayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlipayWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
    	getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new AlipayWebViewClient(this));
    	getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setAppCacheEnabled(false);
		getSettings().setJavaScriptEnabled(true);

        setWebChromeClient(new AlipayWebChromeClient(this));

        // 设置滚动条样式。
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        // Cookies are refused and cleared in the shared CookieManager before any pay page is
        // loaded.
        CookieManager.getInstance().setAcceptCookie(false);
        CookieManager.getInstance().removeAllCookie();

        requestFocus();
	}
    
    // Creates the trade at the Alipay WAP gateway and posts the resulting pay URL to the handler.
    static void requestPayUrl(String orderNo, String subject, String totalFee, Handler handler) {
    	Date date = new Date();
    	// req_id has one-second resolution, so requests made within the same second share it.
    	String reqId = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    	
    	StringBuilder builder = new StringBuilder();
    	builder.append("<direct_trade_create_req>");
    	builder.append("<out_trade_no>");
    	builder.append(orderNo);
    	builder.append("</out_trade_no>");
    	builder.append("<seller_account_name>");
    	builder.append("seller@shop.example");
    	builder.append("</seller_account_name>");
    	builder.append("<subject>");
    	builder.append(subject);
    	builder.append("</subject>");
    	builder.append("<total_fee>");
    	builder.append(totalFee);
    	builder.append("</total_fee>");
    	// merchant_url is sent only when com.alipay.a.a.a is non-empty. The two checks below test
    	// non-empty literals, so notify_url and call_back_url are always included.
    	if (!TextUtils.isEmpty(com.alipay.a.a.a)) {
    		builder.append("<merchant_url>");
    		builder.append(com.alipay.a.a.a);
    		builder.append("</merchant_url>");
    	}
    	if (!TextUtils.isEmpty("http://pay.shop.example/MMWeb/alipayVerify1.action")) {
    		builder.append("<notify_url>");
    		builder.append("http://pay.shop.example/MMWeb/alipayVerify1.action");
    		builder.append("</notify_url>");
    	}
    	if (!TextUtils.isEmpty("http://pay.shop.example/MMWeb/alipayVerify2.action")) {
    		builder.append("<call_back_url>");
    		builder.append("http://pay.shop.example/MMWeb/alipayVerify2.action");
    		builder.append("</call_back_url>");
    	}
    	builder.append("</direct_trade_create_req>");
    	
    	Map<String, String> createParams = new HashMap<String, String>();
    	createParams.put("service", "alipay.wap.trade.create.direct");
    	createParams.put("partner", "YOUR_PARTNER_ID");
    	createParams.put("_input_charset", "utf-8");
    	createParams.put("sec_id", "MD5");
    	createParams.put("format", "xml");
    	createParams.put("v", "2.0");
    	createParams.put("req_id", reqId);
    	createParams.put("req_data", builder.toString());
    	
    	try {
    		// The trade-create parameters and the key go to com.alipay.a.j.a. A null return ends
    		// the method without sending a message.
    		String createResult = com.alipay.a.j.a("http://wappaygw.alipay.com/service/rest.htm", "", "", createParams,
    				"YOUR_MD5_KEY");
    		if (createResult != null) {
    			// The reply is URL-decoded and passed to the one-argument com.alipay.a.j.a, and
    			// its result becomes the request_token of the second request.
    			String authData = "<auth_and_execute_req><request_token>" + com.alipay.a.j.a(URLDecoder.decode(createResult, "utf-8"))
    					+ "</request_token></auth_and_execute_req>";
    			Map<String, String> authParams = new HashMap<String, String>();
    			authParams.put("service", "alipay.wap.auth.authAndExecute");
    			authParams.put("partner", "YOUR_PARTNER_ID");
    			authParams.put("_input_charset", "utf-8");
    			authParams.put("sec_id", "MD5");
    			authParams.put("format", "xml");
    			authParams.put("v", "2.0");
    			authParams.put("req_data", authData);
    			// The two-argument j.a is called on the map before sign is added, so it sees every
    			// entry except sign. com.alipay.a.b.a then builds the query from all entries, sign
    			// included.
    			authParams.put("sign", com.alipay.a.j.a(authParams, "YOUR_MD5_KEY"));
    			String payUrl = "http://wappaygw.alipay.com/service/rest.htm?" + com.alipay.a.b.a(authParams);
    			Message message = new Message();
    			message.obj = payUrl;
    			// The URL reaches callers only through this message, which a Handler runs on the
    			// Looper of the thread that created it.
    			handler.sendMessage(message);
    		}
    	} catch (Exception e) {
    		// A failure in either step only prints the stack trace, and the handler gets no
    		// message.
    		e.printStackTrace();
    	}
    }
    
    public final void setCallback(AlipayVerifyListener aCallback) {
    	callback = aCallback;
    }
    
    public final void startPay(String aOrderNo, String aSubject, String aTotalFee) {
    	orderNo = aOrderNo;
        subject = aSubject;
        totalFee = aTotalFee;
        
        // The handler is created on the first startPay only, bound to the calling thread's Looper,
        // and reused on later calls.
        if (handler == null) {
        	handler = new AlipayUrlHandler(this);
        }
        
        new AlipayRequestThread(this, aOrderNo, aSubject, aTotalFee).start();
    }
}
