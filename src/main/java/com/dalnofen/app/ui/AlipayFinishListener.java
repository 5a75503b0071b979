/*
 * Completes an Alipay payment once verification is reported: it notifies the static orderPayment
 * callback with success and closes the AlipayActivity.
 */
package com.dalnofen.app.ui;

/**
 * AlipayVerifyListener
 */
final class AlipayFinishListener implements AlipayVerifyListener {
    final AlipayActivity activity;
    
    AlipayFinishListener(AlipayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onVerified() {
        // Skipped once the activity is finishing, so repeated verifications notify only once.
        if (!activity.isFinishing()) {
            AlipayActivity.orderPayment.notifyCallback(true);
            activity.finish();
        }
    }
}
