/*
 * Receives a chosen channel object once it can share, plus finish and error events.
 */
package com.fenbevan.common.oauth;

public interface ShareListener {
	// 分享成功
	void onFinish();
	
	void onWeChatShare(WeChatShare share);
	void onQQShare(QQShare share);
	void onSinaShare(WeiboAuth share);
	void onTencentShare(TencentAuth share);
	
	// 出错时传递错误信息
	void onError(String reason);
}
