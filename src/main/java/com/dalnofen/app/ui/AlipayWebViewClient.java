/*
 * Watches navigation inside AlipayWebView for the payment-verify URL. A matching link fires the
 * view's AlipayVerifyListener instead of being loaded, while any other link is loaded into the
 * same view. The page start, finish and error callbacks only defer to the base class, and
 * certificate errors cancel the load.
 */
package com.dalnofen.app.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient
 */
final class AlipayWebViewClient extends WebViewClient {
    final AlipayWebView view;
    
    AlipayWebViewClient(AlipayWebView view) {
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favIcon) {
        super.onPageStarted(webView, url, favIcon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
        String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String prefixUrl = "http://pay.shop.example/MMWeb/alipayVerify2.action";
        // The prefix is matched without a query separator, so any URL that begins with it counts,
        // whatever parameters follow.
        if (url.startsWith(prefixUrl)) {
            // With no callback set, the verify URL is not loaded and nothing else happens.
            if (null != view.callback) {
                view.callback.onVerified();
            }
        } else {
            webView.loadUrl(url);
        }
        
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
