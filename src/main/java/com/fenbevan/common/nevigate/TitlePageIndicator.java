package com.fenbevan.common.nevigate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标题页面指示器：显示已加载页面（实现PageTitleProvider的页面视图）的标题，当前页标题居中、
 * 左右相邻页的标题靠边，下方（或上方）有一条底线和当前页的标记。
 */
public class TitlePageIndicator extends PageIndicatorView {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private IndicatorStyle indicatorStyle = IndicatorStyle.Triangle;
	private TitlePosition linePosition = TitlePosition.Bottom;
	private int textColor = 0xFF888888;
	private int selectedColor = 0xFF000000;
	private float titlePadding;
	private float footerLineHeight;
	private float footerIndicatorHeight;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		// Its size does not follow the page count; the current page changes when a page is selected.
		super(context, attrs, false, false, SavedState.class);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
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
		if (viewPager == null || viewPager.getWidth() == 0)
			return;
		float half = getWidth() / 2.0f;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		boolean top = linePosition == TitlePosition.Top;
		float footerHeight = footerLineHeight + footerIndicatorHeight;
		float textY = getPaddingTop() + (top ? footerHeight : 0) + titlePadding - fm.ascent;
		float lineY = top ? getPaddingTop() : getHeight() - getPaddingBottom() - footerLineHeight;

		// Only loaded pages (the current one and its neighbours) are children of the pager.
		float selectedWidth = 0;
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View page = viewPager.getChildAt(i);
			if (!(page instanceof PageTitleProvider) || ((PageTitleProvider) page).getTitle() == null)
				continue;
			String title = ((PageTitleProvider) page).getTitle();
			// Distance from the current page in pages: 0 in the middle, -1/1 for the neighbours.
			float d = (page.getLeft() - viewPager.getScrollX()) / (float) viewPager.getWidth();
			if (Math.abs(d) >= 2)
				continue;
			float width = textPaint.measureText(title);
			float cx = half + d * (half - width / 2 - getPaddingLeft());
			boolean selected = Math.abs(d) < 0.5f;
			if (selected)
				selectedWidth = width;
			textPaint.setColor(selected ? selectedColor : textColor);
			textPaint.setFakeBoldText(selected);
			canvas.drawText(title, cx - width / 2, textY, textPaint);
		}

		canvas.drawRect(getPaddingLeft(), lineY, getWidth() - getPaddingRight(), lineY + footerLineHeight, footerPaint);
		// The mark points from the line towards the titles.
		float markY = top ? lineY + footerLineHeight : lineY;
		float toward = top ? footerIndicatorHeight : -footerIndicatorHeight;
		if (indicatorStyle == IndicatorStyle.Triangle) {
			Path path = new Path();
			path.moveTo(half - footerIndicatorHeight, markY);
			path.lineTo(half + footerIndicatorHeight, markY);
			path.lineTo(half, markY + toward);
			path.close();
			canvas.drawPath(path, footerPaint);
		} else if (indicatorStyle == IndicatorStyle.Underline && selectedWidth > 0) {
			canvas.drawRect(half - selectedWidth / 2, Math.min(markY, markY + toward), half + selectedWidth / 2,
					Math.max(markY, markY + toward), footerPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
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

		SavedState(Parcel in, byte dummy) {
			super(in);
		}
	}
}
