package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.StyleableAttrs;

/**
 * 线段页面指示器：每页一条短线，当前页的线段用选中颜色。
 */
public class LinePageIndicator extends View implements PageIndicator {

	private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean centered;
	private float lineWidth;
	private float gapWidth;

	private ViewPagerExt viewPager = null;
	private int currentPage = 0;

	public LinePageIndicator(Context context) {
		this(context, null);
	}

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;

		// Indices into StyleableAttrs.toolbarAttrs.
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.toolbarAttrs);
		Drawable background = a.getDrawable(0);
		if (background != null)
			setBackgroundDrawable(background);
		centered = a.getBoolean(1, true);
		selectedPaint.setColor(a.getColor(2, 0xFF33B5E5));
		lineWidth = a.getDimension(5, 12 * density);
		gapWidth = a.getDimension(6, 4 * density);
		float strokeWidth = a.getDimension(3, 1 * density);
		unselectedPaint.setColor(a.getColor(4, 0xFFBBBBBB));
		a.recycle();

		selectedPaint.setStrokeWidth(strokeWidth);
		unselectedPaint.setStrokeWidth(strokeWidth);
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
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		float step = lineWidth + gapWidth;
		float left = getPaddingLeft();
		if (centered)
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - gapWidth)) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;

		for (int i = 0; i < count; i++) {
			float x = left + i * step;
			canvas.drawLine(x, y, x + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + gapWidth * Math.max(count - 1, 0) + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + selectedPaint.getStrokeWidth() + 1);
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
		public static final Parcelable.Creator CREATOR = new LineSavedStateCreator();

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
