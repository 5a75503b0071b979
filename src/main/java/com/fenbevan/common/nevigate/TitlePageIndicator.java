/*
 * Draws the titles of the pager's loaded pages, each placed from where its page view currently
 * sits in the pager. Below them it draws a footer line and an upward triangle at the view's
 * centre. Titles come from page views that implement PageTitleProvider, and pages without one or
 * with a null title are skipped. Every onPageScrolled redraws, so titles slide with the pages;
 * currentPage from the base class is not used in drawing. Text size, padding and footer sizes are
 * fixed in the constructor rather than read from attributes.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.image.DisplayUtil;

/**
 * 标题页面指示器：显示已加载页面（实现PageTitleProvider的页面视图）的标题，当前页标题居中、
 * 左右相邻页的标题靠边，下方有一条底线和指向当前页标题的三角标记。
 */
public class TitlePageIndicator extends PageIndicatorView {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int textColor = 0xFF888888;
	private int selectedColor = 0xFF000000;
	private float titlePadding;
	private float footerLineHeight;
	private float footerIndicatorHeight;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		// Its size does not follow the page count; the current page changes when a page is selected.
		super(context, attrs, false, false, SavedState.class);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(DisplayUtil.spToPx(context, 15));
		footerPaint.setColor(0xFF33B5E5);
		titlePadding = 5 * density;
		footerLineHeight = 2 * density;
		footerIndicatorHeight = 4 * density;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The titles follow the pages, which have moved.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing can be placed without a laid-out pager, and the pager width is a divisor below.
		if (viewPager == null || viewPager.getWidth() == 0)
			return;
		float half = getWidth() / 2.0f;
		// Ascent is negative, so subtracting it puts the baseline low enough for the tallest
		// glyphs to sit titlePadding below the top padding.
		float textY = getPaddingTop() + titlePadding - textPaint.getFontMetrics().ascent;
		// Top edge of the footer line, which rests on the bottom padding.
		float lineY = getHeight() - getPaddingBottom() - footerLineHeight;

		// Only loaded pages (the current one and its neighbours) are children of the pager.
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View page = viewPager.getChildAt(i);
			if (!(page instanceof PageTitleProvider) || ((PageTitleProvider) page).getTitle() == null)
				continue;
			String title = ((PageTitleProvider) page).getTitle();
			// Distance from the current page in pages: 0 in the middle, -1/1 for the neighbours.
			float d = (page.getLeft() - viewPager.getScrollX()) / (float) viewPager.getWidth();
			// Pages two or more widths away from the middle are skipped.
			if (Math.abs(d) >= 2)
				continue;
			float width = textPaint.measureText(title);
			// With half 200, no left padding and a title 80 wide: d 0 gives cx 200; d 1 gives 200
			// + 160 = 360, so the title spans 320 to 400; d −1 gives 40, spanning 0 to 80.
			float cx = half + d * (half - width / 2 - getPaddingLeft());
			// Only a title within half a page of the middle is drawn in selectedColor and fake
			// bold; both are set on every title so the previous title's look does not carry over.
			boolean selected = Math.abs(d) < 0.5f;
			textPaint.setColor(selected ? selectedColor : textColor);
			textPaint.setFakeBoldText(selected);
			canvas.drawText(title, cx - width / 2, textY, textPaint);
		}

		// The line spans the padded width; the triangle sits at the full view's centre, not the
		// padded centre.
		canvas.drawRect(getPaddingLeft(), lineY, getWidth() - getPaddingRight(), lineY + footerLineHeight, footerPaint);
		// The mark points up from the line at the centred title.
		Path path = new Path();
		// The triangle's base is twice footerIndicatorHeight, lying on the line's top edge, and
		// its apex is footerIndicatorHeight above it.
		path.moveTo(half - footerIndicatorHeight, lineY);
		path.lineTo(half + footerIndicatorHeight, lineY);
		path.lineTo(half, lineY - footerIndicatorHeight);
		path.close();
		canvas.drawPath(path, footerPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Height fits one line of text with titlePadding above and below, plus the footer line and
		// triangle; width takes whatever the parent offers.
		int height = (int) (getPaddingTop() + getPaddingBottom() + fm.descent - fm.ascent + 2 * titlePadding
				+ footerLineHeight + footerIndicatorHeight);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	SavedState newSavedState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends IndicatorSavedState {
		public static final Parcelable.Creator CREATOR = new TitleSavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
		}
	}
}
