/*
 * Forwards each reported position change to the given scroll view, smoothly scrolling it to the
 * same x and y offsets.
 */
package com.dalnofen.app.ui;

final class PointDetailScrollListener 
		implements OnPositionChangedListener {

	final PointDetailActivity activity;
	HScrollView scroller;

	public PointDetailScrollListener(PointDetailActivity activity, HScrollView scroller) {
		this.activity = activity;
		this.scroller = scroller;
	}

	@Override
	public void onValueChanged(int x, int y) {
		scroller.smoothScrollTo(x, y);
	}
}
