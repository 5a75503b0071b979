/*
 * Shows each JavaScript alert from WebActivity's page as a hint through activity.showHint, then
 * confirms it and returns true so the default alert dialog never appears. Title changes pass
 * straight to the base class.
 */
package com.dalnofen.app.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient
 */
final class WebActivityChromeClient extends WebChromeClient {
    private final WebActivity activity;
    
    WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message,
        JsResult result) {
        
        activity.showHint(message);
        result.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
