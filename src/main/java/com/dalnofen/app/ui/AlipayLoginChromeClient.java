/*
 * Silences JavaScript alerts in the Alipay login web view. Each alert is confirmed at once and
 * true is returned, so no dialog appears and the page continues.
 */
package com.dalnofen.app.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient
 */
final class AlipayLoginChromeClient extends WebChromeClient {
    final AlipayLoginWebView view;
    
    AlipayLoginChromeClient(AlipayLoginWebView view) {
        this.view = view;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message,
        JsResult result) {
        
        result.confirm();
        return true;
    }
}
