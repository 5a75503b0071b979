/*
 * Draws a single line of text and either shows it still or scrolls it leftward across the view.
 * setText measures the text and resets the scroll state. startScroll creates a repeating timer
 * whose ticks only call invalidate, so each redraw in onDraw moves the text one step. The timer is
 * bound to the hosting Activity finishing. stopScroll halts it, and calling startScroll again
 * replaces it.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.AppConfig;
import com.fenbevan.common.image.DisplayUtil;
import com.fenbevan.common.timer.ActivityFinishedCondition;
import com.fenbevan.common.timer.Timer;
import com.fenbevan.common.timer.TimerListener;
import com.fenbevan.common.timer.TimerType;

public class ScrollTextView extends View implements TimerListener {

	/**
	 * Font-metric extents captured once in initPaint: top is negative (above the baseline) and
	 * bottom positive, so bottom - top is the full line height used to centre the text vertically.
	 */
	private float textTop;
	private float textBottom;

	private boolean firstDraw = true;
	private Timer textController = null;
	private int textIndex = 0;
	private float scrollOffset = 0;

	private Paint paint = null;
	private IndexedLabel[] texts = null;

	/**
	 * One dp in pixels, used both as the per-frame scroll step and as the unit of the left margin
	 * (four of them).
	 */
	private final int spacing = DisplayUtil.dpToPx(getContext(), 1);

	public ScrollTextView(Context context) {
		super(context);
		paint = new Paint();
		initPaint(context);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		initPaint(context);
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint.setColor(Color.BLACK);
		paint.setTextSize(DisplayUtil.getTextSize(context));

		paint.setColor(0xFF268AD5);

		FontMetrics fm = paint.getFontMetrics();
		textTop = fm.top;
		textBottom = fm.bottom;
	}

	/**
	 * Stops any running timer first so repeated calls never leave two timers ticking. The context
	 * must be an Activity, or the cast for the finish condition throws.
	 */
	public final void startScroll() {
		stopScroll();
		if (null == textController) {
			textController = AppConfig.getTimerManager().createTimer(
					TimerType.INFINITE, 30, null,
					new ActivityFinishedCondition((Activity) getContext()),
					this);
			textController.start();
		}
	}

	@Override
	public final void onTimer(Timer t) {
		// Ticks only request a redraw; the offset moves in onDraw, so scroll speed follows the
		// tick rate times spacing.
		if (texts != null) {
			invalidate();
		}
	}

	@Override
	public final void onTimerStart(Timer t) {

	}

	/**
	 * Each label's index holds its measured pixel width, truncated to int, which onDraw compares
	 * with the view width. firstDraw makes the next frame restart from the right edge.
	 */
	public final void setText(String text) {
		firstDraw = true;
		textIndex = 0;
		if (TextUtils.isEmpty(text)) {
			texts = null;
		} else {
			texts = new IndexedLabel[1];
			texts[0] = new IndexedLabel();
			texts[0].label = text;
			texts[0].index = (int) paint.measureText(text);
		}
	}

	/**
	 * Callable when no timer exists; afterwards textController is always null.
	 */
	public final void stopScroll() {

		if (textController != null) {
			textController.stop();
			textController.cancel();
		}
		textController = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (texts != null) {
			int h = getMeasuredHeight();
			int w = getMeasuredWidth();
			final int left = 4 * spacing;
			if (firstDraw) {
				firstDraw = false;
				scrollOffset = w;
			}
			// Centres the line box vertically: with h=40, top=-20 and bottom=5, (40+25)/2-5 gives
			// 27.5, truncated to 27, leaving about 7px above and 8px below.
			int baseline = (int) ((h + textBottom - textTop) / 2 - textBottom);

			// Text that fits between both margins is drawn still. For example, with w=300 and
			// spacing=3, left=12 and text up to 276px wide does not scroll.
			if (1 == texts.length && texts[0].index <= (w - left * 2)) {
				canvas.drawText(texts[0].label, left, baseline, paint);
			} else {
				// Moves left one step per frame. Once the right end of the text passes x=0, the
				// next label (wrapping to the first) restarts at x=w.
				scrollOffset -= spacing;
				canvas.drawText(texts[textIndex].label, scrollOffset, baseline,
						paint);
				if ((scrollOffset + texts[textIndex].index) <= 0) {
					textIndex++;
					if (textIndex >= texts.length) {
						textIndex = 0;
					}
					scrollOffset = w;
				}
			}
		}
	}
}
