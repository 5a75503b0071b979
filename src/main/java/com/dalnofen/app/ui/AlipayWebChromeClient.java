/*
 * Confirms every JavaScript alert raised in AlipayWebView without showing it; returning true tells
 * the WebView the alert was handled, so the script resumes.
 */
package com.dalnofen.app.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient
 */
final class AlipayWebChromeClient extends WebChromeClient {
    final AlipayWebView view;
    
    AlipayWebChromeClient(AlipayWebView view) {
        this.view = view;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message,
        JsResult result) {
        
        result.confirm();
        return true;
    }
}
