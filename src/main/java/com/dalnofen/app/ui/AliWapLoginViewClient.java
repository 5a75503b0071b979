/*
 * Drives the login web page of AliWapLoginActivity. The activity's progress bar shows while a page
 * loads and hides when it finishes or fails. When navigation starts toward the verify-callback
 * prefix, the query string is scanned for user_id, which is returned to the caller as a RESULT_OK
 * extra before the activity closes.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient
 */
final class AliWapLoginViewClient extends WebViewClient {
    final AliWapLoginActivity activity;
    
    AliWapLoginViewClient(AliWapLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favIcon) {
        super.onPageStarted(webView, url, favIcon);
        activity.progressBar.setVisibility(View.VISIBLE);
        
        String prefixUrl = "http://pay.shop.example/MMWeb/alipayVerify2.action?";
        // Only URLs with this exact prefix, including the trailing question mark, end the login;
        // all other URLs load normally.
        if (url.startsWith(prefixUrl)) {
            String params = url.substring(prefixUrl.length());
            // Splits the query into name=value pairs, so "user_id=42&x=1" yields userId "42". A
            // later user_id overrides an earlier one.
            String[] urlParams = params.split("&");
            String userId = null;
            for (String param : urlParams) {
                String[] entry = param.split("=");
                if (entry[0].equals("user_id")) {
                    userId = entry[1];
                }
            }
            
            // With no user_id or an empty one, no result is set, so the caller gets the default
            // cancelled result, yet the activity still finishes.
            if (!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            
            activity.finish();
        }
    }
    
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
        String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return false;
    }
}
