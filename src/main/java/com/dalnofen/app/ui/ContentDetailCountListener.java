/*
 * Each availability check adds one to the detail activity's requestSeq and always returns true, so
 * the check never blocks anything.
 */
package com.dalnofen.app.ui;

/**
 * 每次调用时将详情页的请求序号加一。
 */
final class ContentDetailCountListener implements ReadinessCheck {

	final ContentDetailActivity activity;

	ContentDetailCountListener(ContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isAvailable() {
		++activity.requestSeq;
		return true;
	}
}
