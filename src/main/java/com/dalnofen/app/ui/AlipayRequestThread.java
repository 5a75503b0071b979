package com.dalnofen.app.ui;

/**
 * Thread
 */
final class AlipayRequestThread extends Thread {
    final String url;
    final String userId;
    final String token;
    final AlipayWebView view;
    
    AlipayRequestThread(AlipayWebView view, String url, String userId, String token) {
        this.view = view;
        this.url = url;
        this.userId = userId;
        this.token = token;
    }
    
    @Override
    public void run() {
        AlipayWebView.requestPayUrl(url, userId, token, view.handler);
    }
}
