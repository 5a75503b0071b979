/*
 * Loads a payment URL into AlipayWebView when a message arrives; message.obj must be the URL
 * string. The view is held weakly, so messages that arrive after it has been collected are
 * dropped.
 */
package com.dalnofen.app.ui;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Handler
 */
final class AlipayUrlHandler extends Handler {
    WeakReference<AlipayWebView> viewRef = null;

    AlipayUrlHandler(AlipayWebView view) {
        viewRef = new WeakReference<AlipayWebView>(view);
    }

    @Override
    public final void handleMessage(Message message) {
        WebView view = viewRef.get();
        if (null != view) {
            view.loadUrl((String)message.obj);
        }
    }
}
