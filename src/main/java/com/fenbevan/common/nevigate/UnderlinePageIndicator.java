/*
 * Draws a bar one page-slot wide that slides across the view with the pager's scroll. It is fully
 * opaque while moving and, when fades is set, fades out after the pager settles. The base class
 * supplies currentPage and pageOffset because followsScroll is true. Fading is done by
 * fadeRunnable, which works with the package fields paint and fadeStep, while onPageScrolled
 * cancels it and restores full alpha once movement starts.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fenbevan.common.StyleableAttrs;

/**
 * 下划线页面指示器：宽度为一页的横条跟随滑动，停止后可在延时后淡出。
 */
public class UnderlinePageIndicator extends PageIndicatorView {

	boolean fades;
	int fadeStep;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Runnable fadeRunnable = new UnderlineFadeRunnable(this);
	private int fadeDelay;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		// Its size does not follow the page count; the bar follows the scroll.
		super(context, attrs, false, true, SavedState.class);

		// Indices into StyleableAttrs.listAttrs.
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.listAttrs);
		Drawable background = a.getDrawable(0);
		if (background != null)
			setBackgroundDrawable(background);
		paint.setColor(a.getColor(1, 0xFF33B5E5));
		fades = a.getBoolean(2, true);
		// Delay before fading starts, default 300 ms. With the default fade length of 400 ms
		// below, there are 400 / 30 = 13 ticks and a step of 255 / 13 = 19 alpha per tick.
		fadeDelay = a.getInt(3, 300);
		// The fade lasts fadeLength ms in 30 ms ticks (UnderlineFadeRunnable).
		fadeStep = 0xFF / Math.max(a.getInt(4, 400) / 30, 1);
		a.recycle();
	}

	@Override
	public void setViewPager(ViewPagerExt view) {
		super.setViewPager(view);
		// Posted, so it runs on the UI thread after this call returns rather than inside it.
		post(new UnderlineShowRunnable(this));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (fades) {
			// Shown fully while moving; fades out fadeDelay ms after it stops.
			if (positionOffset > 0) {
				// Any pending fade is cancelled and the bar is opaque again while the pager sits
				// between pages.
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				// At offset 0 and not being dragged, the pager has settled, so the fade is
				// scheduled.
				postDelayed(fadeRunnable, fadeDelay);
			}
		}
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// A selection made while idle starts fadeRunnable at once on this thread, without waiting
		// fadeDelay.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE)
			fadeRunnable.run();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		// Each page gets an equal share of the padded width: 300 wide with 3 pages gives 100, and
		// page 1 at offset 0.5 draws from 150 to 250.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (currentPage + pageOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	SavedState newSavedState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends IndicatorSavedState {
		public static final Parcelable.Creator CREATOR = new UnderlineSavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
		}
	}
}
