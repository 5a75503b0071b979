package com.dalnofen.app.ui;

/**
 * When payment be verified by Alipay, this will be invoked.
 */
public interface AlipayVerifyListener {
    /**
     * When payment be verified by Alipay, this will be invoked.
     */
    void onVerified();
}
