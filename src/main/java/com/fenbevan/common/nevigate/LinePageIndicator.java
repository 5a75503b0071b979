/*
 * Draws one short horizontal line per page of the followed pager and colours only the current
 * page's line. Because followsScroll is false, the base class moves the mark only on selection, so
 * the highlight jumps from page to page instead of sliding. Colours, centring and sizes come from
 * toolbarAttrs, with density-scaled defaults. The view measures itself to fit every line and gap.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.fenbevan.common.StyleableAttrs;

/**
 * 线段页面指示器：每页一条短线，当前页的线段用选中颜色。
 */
public class LinePageIndicator extends PageIndicatorView {

	private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean centered;
	private float lineWidth;
	private float gapWidth;

	public LinePageIndicator(Context context, AttributeSet attrs) {
		// Sized by the page count; the mark jumps to the selected page.
		super(context, attrs, true, false, SavedState.class);
		// Defaults below are in dp: at density 2, 12 dp lines and 4 dp gaps become 24 and 8
		// pixels.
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

		// Both paints share one stroke width, which is also the thickness that onMeasure reserves.
		selectedPaint.setStrokeWidth(strokeWidth);
		unselectedPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		float step = lineWidth + gapWidth;
		float left = getPaddingLeft();
		// Moves the run into the middle: with width 100, no padding, 3 lines of 12 and gaps of 4,
		// the run is 3 × 16 − 4 = 44 wide and starts at 28.
		if (centered)
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - gapWidth)) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;

		for (int i = 0; i < count; i++) {
			float x = left + i * step;
			// Selection is by whole page only; pageOffset plays no part here.
			canvas.drawLine(x, y, x + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Needs every line and gap plus one pixel: 3 lines of 12 with gaps of 4 give (int)(36 + 8
		// + 1) = 45; with no pages only padding plus 1 remains.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + gapWidth * Math.max(count - 1, 0) + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + selectedPaint.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	SavedState newSavedState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends IndicatorSavedState {
		public static final Parcelable.Creator CREATOR = new LineSavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
		}
	}
}
