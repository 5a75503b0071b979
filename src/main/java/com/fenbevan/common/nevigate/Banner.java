/*
 * Hosts a single ViewPagerExt that fills this group, feeds it pages through a BannerPageAdapter,
 * and rebuilds those pages whenever the bound DataSource reports a change. Auto-scrolling starts
 * when startAutoScroll posts slideTask on a new Handler, and stops when stopAutoScroll removes
 * that task. Touch interception only watches gestures: it records whether a finger is down,
 * switches the pager's scroll duration factor and resets the slide task's elapsed time.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.fenbevan.common.adapter.DataSource;
import com.fenbevan.common.pool.ViewPool;

/**
 * 广告栏，广告幻灯片
 *
 */
public class Banner extends ViewGroup {

	/**
	 * Set true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL in onInterceptTouchEvent.
	 */
	boolean touching = false;

	DataSource adapter = null;

	int interval = 5 * 1000;// ms

	/**
	 * Non-null only between startAutoScroll and stopAutoScroll, so a second startAutoScroll call
	 * does not post the task again.
	 */
	Handler handler = null;

	OnPositionChangeListener listener = null;

	BannerAutoScroller slideTask = new BannerAutoScroller(this);
	ViewPagerExt viewPager = null; // 滑屏控件

	PageViewProvider pageProvider = new BannerPageAdapter(this);

	ViewPool<Integer> pool = new ViewPool<Integer>((byte)0);

	/**
	 * 数据观察器
	 *
	 */
	private class BannerDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// Rebinds the tagged indicator, when this group contains one, so its circle count
			// follows the new data before the pages are rebuilt.
			CirclePageIndicator indicator = (CirclePageIndicator) Banner.this
					.findViewWithTag(CirclePageIndicator.TAG);

			if (indicator != null)
				indicator.setViewPager(viewPager);
			viewPager.refreshPages();
		}
	}

	private DataSetObserver observer = new BannerDataSetObserver();

	public Banner(Context context) {
		super(context);
		init(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPagerExt(context, true);
		// Automatic slides use factor 4.0; the first touch lowers it to 1.0 in
		// onInterceptTouchEvent.
		viewPager.setScrollDurationFactor(4.0);
		viewPager.setPageViewProvider(this.pageProvider);
		addView(viewPager);
	}

	public final void startAutoScroll() {
		if (this.handler == null) {
			this.handler = new Handler();
			this.handler.postDelayed(this.slideTask, 500);
		}
	}

	public final void setAdapter(DataSource adapter) {
		// Detaches from the previous source so its changes no longer refresh this banner.
		if (this.adapter != null)
			this.adapter.unregisterObserver(this.observer);

		this.adapter = adapter;
		adapter.registerObserver(this.observer);
		viewPager.refreshPages();
	}

	public final void bindIndicator(CirclePageIndicator indicator) {
		indicator.setViewPager(viewPager);
	}

	public final void setListener(OnPositionChangeListener listener) {
		this.listener = listener;
	}

	public final void stopAutoScroll() {
		if (this.handler != null)
			this.handler.removeCallbacks(this.slideTask);
		// Cleared so that a later startAutoScroll creates a new handler and posts the task again.
		this.handler = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			viewPager.setScrollDurationFactor(1.0);

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			BannerAutoScroller.resetElapsed(slideTask);
			touching = false;
			break;
		}

		// Returning false leaves every event to the pager; this method only observes.
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The pager gets this group's exact size at its origin; for example, bounds 0,100,720,400
		// give a 720 by 300 pager.
		int w = right - left;
		int h = bottom - top;
		
		int wms = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int hms = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

		viewPager.measure(wms, hms);
		viewPager.layout(0, 0, w, h);
	}

}
