/*
 * Extends ViewPager so its pages come from a PageViewProvider through the package's own adapter.
 * One internal page listener forwards events to whichever listener setOnPageChangeListener stores.
 * getPageCount and getCurrentPage always speak in real pages. Slide duration is tunable through
 * scrollFactor, which a replacement Scroller installed by reflection reads.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * 滑屏控件：页面由PageViewProvider提供。循环模式下适配器报告Integer.MAX_VALUE页，
 * 位置按真实页数取模后交给PageViewProvider和页面监听器。
 */
public class ViewPagerExt extends ViewPager implements PageCountProvider {

	boolean loop = false;
	boolean scrolling = false;
	double scrollFactor = 1.0;
	int currentPosition = 0;
	PageViewProvider viewProvider = null;
	ViewPagerExtAdapter pagerAdapter = null;
	// 外部（指示器）的页面监听器，由ViewPagerExtPageListener转发
	OnPageChangeListener pageChangeListener = null;

	public ViewPagerExt(Context context, boolean loop) {
		super(context);
		this.loop = loop;
		// The forwarder is set once through super; the override below only stores the outside
		// listener, so the forwarder is never replaced.
		super.setOnPageChangeListener(new ViewPagerExtPageListener(this));
		// ViewPager keeps its Scroller private; it is swapped for one whose durations follow
		// scrollFactor. If that fails the pager keeps the normal speed.
		try {
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new ViewPagerScroller(this, context, (Interpolator) interpolator.get(null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Until setPageViewProvider is called, the page count is 0.
		pagerAdapter = new ViewPagerExtAdapter(this);
		setAdapter(pagerAdapter);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	// 滑屏时长的倍数，1.0为正常速度
	public final void setScrollDurationFactor(double factor) {
		// The factor is stored as given, without range checks.
		scrollFactor = factor;
	}

	final void setPageViewProvider(PageViewProvider provider) {
		viewProvider = provider;
	}

	/**
	 * Rebuilds every page and lets an indicator listening on this pager hear the change.
	 */
	public final void refreshPages() {
		// Indicators refresh after the adapter, so they read the new count and current page.
		pagerAdapter.notifyDataSetChanged();
		if (pageChangeListener instanceof PageIndicator)
			((PageIndicator) pageChangeListener).refresh();
	}

	public final boolean isScrolling() {
		return scrolling;
	}

	// 真实页数（循环模式下不是Integer.MAX_VALUE）
	@Override
	public final int getPageCount() {
		return viewProvider == null ? 0 : viewProvider.getCount();
	}

	// 当前页在真实页数中的位置
	@Override
	public final int getCurrentPage() {
		int count = getPageCount();
		// With 5 real pages, item 1002 gives page 2; with no provider or no pages the result is 0.
		return count > 0 ? getCurrentItem() % count : 0;
	}
}
