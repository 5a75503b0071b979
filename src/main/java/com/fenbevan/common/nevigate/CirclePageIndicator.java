package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.StyleableAttrs;

/**
 * 圆点页面指示器：每页一个圆点，当前页的圆点高亮。属性与CircleFlowIndicator相同（gridViewAttrs）。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	public static final String TAG = "CirclePageIndicator";

	private float radius = 4.0f;
	private float spacing = 4.0f;
	private boolean centered = false;

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPagerExt viewPager = null;
	private int currentPage = 0;
	private float pageOffset = 0;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Banner looks its indicator up by this tag.
		setTag(TAG);

		// Indices into StyleableAttrs.gridViewAttrs, as in CircleFlowIndicator.
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.gridViewAttrs);
		radius = a.getDimension(0, 4.0f);
		activePaint.setStyle(a.getInt(1, 1) == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		inactivePaint.setStyle(a.getInt(2, 0) == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		centered = a.getBoolean(3, false);
		inactivePaint.setColor(a.getColor(4, 0x44FFFFFF));
		activePaint.setColor(a.getColor(5, 0xFFFFFFFF));
		spacing = a.getDimension(6, 4.0f);
		a.recycle();
	}

	private int getCount() {
		return viewPager == null ? 0 : viewPager.getPageCount();
	}

	@Override
	public void setViewPager(ViewPagerExt view) {
		if (viewPager != null)
			viewPager.setOnPageChangeListener(null);
		viewPager = view;
		if (viewPager != null)
			viewPager.setOnPageChangeListener(this);
		refresh();
	}

	@Override
	public void refresh() {
		currentPage = viewPager == null ? 0 : viewPager.getCurrentPage();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		float step = radius * 2 + spacing;
		float left = getPaddingLeft() + radius;
		if (centered)
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - spacing)) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;

		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * step, cy, radius, inactivePaint);
		canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + spacing * Math.max(count - 1, 0) + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new CircleSavedStateCreator();

		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte dummy) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
