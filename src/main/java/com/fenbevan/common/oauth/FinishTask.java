/*
 * Posted by DefaultShareListener.onFinish to relay a finished share to the popup's callback, and
 * skipped when none is set.
 */
package com.fenbevan.common.oauth;

final class FinishTask implements Runnable {
	final DefaultShareListener owner;

	FinishTask(DefaultShareListener defaultShareListener) {
		owner = defaultShareListener;
	}

	@Override
	public final void run() {
		if (owner.owner.callback != null) {
			owner.owner.callback.onFinish();
		}
	}
}
