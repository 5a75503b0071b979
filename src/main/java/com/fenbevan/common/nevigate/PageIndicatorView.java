/*
 * Holds what every canvas-drawn page indicator shares: the followed ViewPagerExt, the current page
 * with its scroll offset, the pager's scroll state, and saving and restoring the current page. A
 * subclass passes two behaviour flags and its SavedState class to the constructor, then only draws
 * and measures from currentPage, pageOffset and getCount. The pager drives the three listener
 * methods, while setViewPager and refresh reset the mark from the pager's current page. listenTo
 * is static so indicators outside this hierarchy can share it.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器的公共部分：所跟随的ViewPagerExt、当前页（滑动中还有偏移）及其保存与恢复。
 * Circle/Line/Title/UnderlinePageIndicator继承它，只管自己的属性、绘制和测量。
 */
abstract class PageIndicatorView extends View implements PageIndicator {

	ViewPagerExt viewPager = null;
	/**
	 * With followsScroll this is the page at the left of a scroll, and pageOffset (0 up to 1) is
	 * how far it has moved towards the next page.
	 */
	int currentPage = 0;
	float pageOffset = 0;
	int scrollState = ViewPager.SCROLL_STATE_IDLE;
	// The size follows the page count, so new pages or a restored page need a new layout.
	private final boolean sizedByCount;
	// The mark moves with the scroll (page and offset) instead of jumping when a page is selected.
	private final boolean followsScroll;
	// The indicator's own SavedState, which its creator rebuilds.
	private final Class<? extends IndicatorSavedState> stateClass;

	PageIndicatorView(Context context, AttributeSet attrs, boolean sizedByCount, boolean followsScroll,
			Class<? extends IndicatorSavedState> stateClass) {
		super(context, attrs);
		this.sizedByCount = sizedByCount;
		this.followsScroll = followsScroll;
		this.stateClass = stateClass;
	}

	/**
	 * Moves an indicator's listening from the old pager to the new one (either may be null).
	 */
	static ViewPagerExt listenTo(PageIndicator indicator, ViewPagerExt old, ViewPagerExt view) {
		// The old pager loses whatever listener it held, and the new pager's previous listener is
		// replaced.
		if (old != null)
			old.setOnPageChangeListener(null);
		if (view != null)
			view.setOnPageChangeListener(indicator);
		return view;
	}

	int getCount() {
		// Real page count, or 0 without a pager, which makes the count-based subclasses draw
		// nothing.
		return viewPager == null ? 0 : viewPager.getPageCount();
	}

	@Override
	public void setViewPager(ViewPagerExt view) {
		viewPager = listenTo(this, viewPager, view);
		refresh();
	}

	@Override
	public void refresh() {
		// The page is read as a real index, since ViewPagerExt folds it modulo the count, and any
		// partial offset is dropped.
		currentPage = viewPager == null ? 0 : viewPager.getCurrentPage();
		pageOffset = 0;
		if (sizedByCount)
			requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (followsScroll) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager moves, onPageScrolled places a mark that follows the scroll.
		if (!followsScroll || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The state is only stored, with no redraw; onPageSelected and UnderlinePageIndicator read
		// it to tell a moving pager from an idle one.
		scrollState = state;
	}

	abstract IndicatorSavedState newSavedState(Parcelable superState);

	@Override
	public Parcelable onSaveInstanceState() {
		// The subclass creates its own SavedState so that its CREATOR rebuilds the right type;
		// only currentPage is saved, pageOffset is not.
		IndicatorSavedState state = newSavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The state must be this indicator's own SavedState class; anything else throws
		// ClassCastException here.
		IndicatorSavedState savedState = stateClass.cast(state);
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		// Count-sized views ask for a new layout; the others only redraw at the restored page.
		if (sizedByCount)
			requestLayout();
		else
			invalidate();
	}

	static class IndicatorSavedState extends BaseSavedState {
		int currentPage;

		IndicatorSavedState(Parcelable superState) {
			super(superState);
		}

		IndicatorSavedState(Parcel in) {
			super(in);
			// Reads in the same order writeToParcel writes: the parent state first, then
			// currentPage.
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
