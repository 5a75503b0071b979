/*
 * Posted by DefaultShareListener.onError. It drops the original error text and gives the popup's
 * callback, when one is set, the localized shareFailed string.
 */
package com.fenbevan.common.oauth;

import android.content.res.Resources;

import com.fenbevan.common.StringIds;

final class ErrorTask implements Runnable {
	final DefaultShareListener owner;

	ErrorTask(DefaultShareListener defaultShareListener) {
		owner = defaultShareListener;
	}

	@Override
	public final void run() {
		if (owner.owner.callback != null) {
			Resources res = owner.owner.activity.getResources();
			String str = res.getString(StringIds.shareFailed);
			owner.owner.callback.onError(str);
		}
	}
}
