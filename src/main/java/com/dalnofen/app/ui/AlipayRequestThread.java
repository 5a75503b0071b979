/*
 * Runs AlipayWebView.requestPayUrl off the calling thread with the order number, subject and total
 * fee, and hands it the view's handler to receive the outcome.
 */
package com.dalnofen.app.ui;

/**
 * Thread
 */
final class AlipayRequestThread extends Thread {
    final String orderNo;
    final String subject;
    final String totalFee;
    final AlipayWebView view;
    
    AlipayRequestThread(AlipayWebView view, String orderNo, String subject, String totalFee) {
        this.view = view;
        this.orderNo = orderNo;
        this.subject = subject;
        this.totalFee = totalFee;
    }
    
    @Override
    public void run() {
        AlipayWebView.requestPayUrl(orderNo, subject, totalFee, view.handler);
    }
}
