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

	boolean touching = false;

	DataSource adapter = null;

	int interval = 5 * 1000;// ms

	Handler handler = null;

	OnPositionChangeListener listener = null;

	BannerAutoScroller slideTask = new BannerAutoScroller();
	ViewPagerExt viewPager = null; // 滑屏控件

	PageViewProvider pageChangeListener = new BannerPageAdapter();

	/**
	 * Advances one page per interval. Stopping only nulls the handler, so an already posted run
	 * still fires once, sees the null handler and does not post again.
	 */
	private class BannerAutoScroller implements Runnable {

		@Override
		public void run() {
			// While a finger is down the slide is skipped and not reposted; ACTION_UP restarts the
			// countdown through restart().
			if (Banner.this.handler == null || touching)
				return;

			int position = viewPager.getCurrentItem();
			// The position only ever grows. The listener gets it folded into the adapter's range:
			// position 7 with 3 items reports 1.
			position++;
			viewPager.setCurrentItem(position, true);

			if (adapter != null && Banner.this.listener != null)
				Banner.this.listener.onPositionChange(position % adapter.getCount());

			if (Banner.this.handler != null)
				Banner.this.handler.postDelayed(slideTask, interval);
		}

		// Starts the countdown to the next slide again
		private void restart() {
			if (Banner.this.handler != null) {
				// Removing first leaves at most one pending slide, so the countdown starts over
				// instead of stacking posts.
				Banner.this.handler.removeCallbacks(this);
				Banner.this.handler.postDelayed(this, interval);
			}
		}
	}

	ViewPool<Integer> pool = new ViewPool<Integer>();

	private class BannerPageAdapter implements PageViewProvider {

		/**
		 * Always reports Integer.MAX_VALUE pages, so the pager can keep moving forward. Needs the
		 * adapter to be set.
		 */
		@Override
		public int getPageCount() {
			int count = adapter.getCount();
			if (count != Integer.MAX_VALUE)
			return Integer.MAX_VALUE;
			else
				return count;
		}

		@Override
		public View onProvidePageView(int position, View convertView) {
			// The recycled view is filed in the pool under its view-type tag, so a later page of
			// the same type can reuse it.
			if (convertView != null) {
				Integer t = (Integer) convertView.getTag();
				if (t != null)
					pool.put(t, convertView);
			}

			// Real items repeat every getCount() pages. A count of zero makes this modulo throw
			// ArithmeticException.
			int p = position % adapter.getCount();
			int viewType = adapter.getItemViewType(p);
			convertView = pool.get(viewType);

			if (convertView == null) {
				convertView = adapter
						.getView(p, convertView, Banner.this);
			} else {
				adapter.getView(p, convertView, Banner.this);
			}

			convertView.setTag(viewType);
			ViewGroup.LayoutParams lp = convertView.getLayoutParams();
			if (lp == null)
				convertView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

			return convertView;
		}
	}

	/**
	 * 数据观察器
	 *
	 */
	private class BannerDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			CirclePageIndicator indicator = (CirclePageIndicator) Banner.this
					.findViewWithTag(CirclePageIndicator.TAG);

			if (indicator != null)
				indicator.setViewPager(viewPager);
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
		// Auto slides run at four times the normal scroll duration; a touch switches to 1.0.
		viewPager.setScrollDurationFactor(4.0);
		viewPager.setPageViewProvider(this.pageChangeListener);
		addView(viewPager);
	}

	public final void startAutoScroll() {
		// Only the first call creates a handler; the first slide comes 500 ms later.
		if (this.handler == null) {
			this.handler = new Handler();
			this.handler.postDelayed(this.slideTask, 500);
		}
	}

	public final void setAdapter(DataSource adapter) {
		if (this.adapter != null)
			this.adapter.unregisterObserver(this.observer);

		this.adapter = adapter;
		// The adapter must not be null.
		adapter.registerObserver(this.observer);
		viewPager.refreshPages(this.pageChangeListener);
	}

	public final void bindIndicator(CirclePageIndicator indicator) {
		indicator.setViewPager(viewPager);
	}

	public final void setListener(OnPositionChangeListener listener) {
		this.listener = listener;
	}

	public final void stopAutoScroll() {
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
			slideTask.restart();
			touching = false;
			break;
		}

		// Returning false only watches the gesture; every event still goes to the pager.
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int w = right - left;
		int h = bottom - top;
		
		// The pager always fills the whole banner.
		int wms = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int hms = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

		viewPager.measure(wms, hms);
		viewPager.layout(0, 0, w, h);
	}

}
