/*
 * WebView for the Alipay WAP user login. Construction turns on JavaScript, disables caching, and
 * clears and refuses cookies. loadLoginPage then builds the gateway request, turns cookies back on
 * and loads it.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlipayLoginWebView extends WebView {
	public AlipayLoginWebView(Context context) {
        super(context);
        init();
    }

    public AlipayLoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlipayLoginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
    	getSettings().setJavaScriptEnabled(true);
    	getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setAppCacheEnabled(false);
		getSettings().setJavaScriptEnabled(true);

        setWebChromeClient(new AlipayLoginChromeClient(this));

        // 设置滚动条样式。
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        // CookieManager is shared by every WebView in the process, so this applies app-wide until
        // loadLoginPage turns cookies back on.
        CookieManager.getInstance().setAcceptCookie(false);
        CookieManager.getInstance().removeAllCookie();

        requestFocus();
	}
    
    public final void loadLoginPage() {
    	String partner = "YOUR_PARTNER_ID";
    	String key = "YOUR_MD5_KEY";
    	
    	String return_url = "return_url=http://pay.shop.example/MMWeb/alipayVerify2.action";
		String return_url_failed = "return_url_failed="+com.alipay.a.a.a;
		String service = "service=wap.user.common.login";
		String login_service = "login_service=user_auth";

		String input_charset = "input_charset=utf-8";
		
		// The ssss pattern pads the seconds to four digits, so 7 seconds becomes 0007.
		String request_id = "android_shop:"
				+ new SimpleDateFormat("yyyyMMddHHmmssss")
						.format(new Date());
		
		// parameters in the order they are signed
		String pubstring = input_charset+"&"+login_service+"&partner="+partner+"&request_id="+request_id+"&"+return_url+"&"+return_url_failed+"&"+service;
		
		try {
			// pubstring names its parameters in alphabetical order and leaves out sign and
			// sign_type. It is passed with key to com.alipay.a.p.a, and the result is sent as sign
			// in a query that lists the same parameters in another order.
			String signstring = com.alipay.a.p.a(pubstring, key, "utf-8");
			String fullstring = "?"+login_service+"&sign_type=MD5&"+input_charset+"&"+return_url+"&sign="+signstring+"&"+return_url_failed+"&request_id="+request_id+"&"+service+"&partner="+partner;
			
			CookieManager.getInstance().setAcceptCookie(true);
			getSettings().setJavaScriptEnabled(true);
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			clearCache(true);
    		loadUrl("https://mapi.alipay.com/gateway.do"+fullstring);
		} catch (Exception e) {
			// On any exception no page is loaded and only the stack trace is printed.
			e.printStackTrace();
		}
    }
}
