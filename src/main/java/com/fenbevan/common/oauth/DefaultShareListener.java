/*
 * Forwards finish and error events from the QQ and weibo channel objects to the popup's current
 * callback by posting FinishTask or ErrorTask. The per-channel share events do nothing.
 */
package com.fenbevan.common.oauth;

import android.os.Handler;

final class DefaultShareListener implements ShareListener {
	final SharePopup owner;
	Handler handler;
	
	DefaultShareListener(SharePopup owner) {
		this.owner = owner;
		// Handler() binds to the constructing thread's looper, so network results run on the
		// thread that built the SharePopup.
		handler = new Handler();
	}
	
	@Override
	public final void onFinish() {
		handler.post(new FinishTask(this));
	}

	@Override
	public final void onWeChatShare(WeChatShare share) {
	}

	@Override
	public final void onQQShare(QQShare share) {
	}

	@Override
	public final void onSinaShare(WeiboAuth share) {
	}

	@Override
	public final void onTencentShare(TencentAuth share) {
	}

	@Override
	public final void onError(String error) {
		handler.post(new ErrorTask(this));
	}
}
