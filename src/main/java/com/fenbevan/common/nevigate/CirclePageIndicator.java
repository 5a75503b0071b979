/*
 * Draws one dot per page of the followed pager, with a highlighted dot that slides between dot
 * slots as the pager scrolls. The base class supplies the page count, currentPage and pageOffset,
 * and this class only reads its style, measures and draws. Saved state is the shared base state
 * with a creator of its own.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.fenbevan.common.StyleableAttrs;

/**
 * 圆点页面指示器：每页一个圆点，当前页的圆点高亮。属性与CircleFlowIndicator相同（gridViewAttrs）。
 */
public class CirclePageIndicator extends PageIndicatorView {

	public static final String TAG = "CirclePageIndicator";

	private float radius = 4.0f;
	private float spacing = 4.0f;
	private boolean centered = false;

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		// Sized by the page count; the mark follows the scroll.
		super(context, attrs, true, true, SavedState.class);
		// Banner looks its indicator up by this tag.
		setTag(TAG);

		// Indices into StyleableAttrs.gridViewAttrs, as in CircleFlowIndicator.
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.gridViewAttrs);
		radius = a.getDimension(0, 4.0f);
		// For the active dot only 0 means outline and any other value (default 1) means fill; for
		// inactive dots only 1 means fill (default 0, outline).
		activePaint.setStyle(a.getInt(1, 1) == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		inactivePaint.setStyle(a.getInt(2, 0) == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		centered = a.getBoolean(3, false);
		inactivePaint.setColor(a.getColor(4, 0x44FFFFFF));
		activePaint.setColor(a.getColor(5, 0xFFFFFFFF));
		spacing = a.getDimension(6, 4.0f);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		// Centre-to-centre distance between dots; radius 4 and spacing 4 give 12.
		float step = radius * 2 + spacing;
		float left = getPaddingLeft() + radius;
		// The dots span count × step − spacing: with width 100, no padding and 3 dots of step 12
		// the span is 32, so left becomes 4 + 34 = 38 and the centres are 38, 50 and 62.
		if (centered)
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - spacing)) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;

		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * step, cy, radius, inactivePaint);
		// Drawn last, over the inactive dots, at a fractional slot: page 1 with offset 0.5 lands
		// halfway between the second and third dots.
		canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Asks for every dot and gap plus one pixel: 3 dots of radius 4 with spacing 4 and no
		// padding give (int)(24 + 8 + 1) = 33. resolveSize still obeys the parent's spec.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + spacing * Math.max(count - 1, 0) + 1);
		// Height fits one dot diameter plus padding and one pixel.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	SavedState newSavedState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends IndicatorSavedState {
		public static final Parcelable.Creator CREATOR = new CircleSavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
		}
	}
}
