/*
 * Draws a row of circles, one per view of the bound ViewFlow or three when none is bound, plus one
 * active circle that slides along the row with the flow's scroll offset. The constructor reads
 * radius, spacing, fill styles, colours and fade delay from a styled attribute array. setViewFlow
 * registers this view as the flow's index-scroll listener. Each onIndexScrolled then shows the
 * view, stores the offset and the flow width, and redraws. When fadeDelay is positive, a
 * CircleFlowTimer is started or reset, and onAnimationEnd hides the view.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import com.fenbevan.common.StyleableAttrs;

/**
 * This FlowIndicator uses circles to indicate the currently selected item.
 *
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener, OnIndexScrollListener {

	/**
	 * In pixels once loaded; diameter plus spacing is the step between circle centres.
	 */
	private float radius = 4.0f;

	private float spacing = 4.0f;
	
	/**
	 * Delay before fading out; no fading when not positive
	 */
	int fadeDelay=0;

	/**
	 * Replaced with a new timer when absent or no longer running, otherwise reset by
	 * onIndexScrolled.
	 */
	private CircleFlowTimer fadeTask;

	private ViewFlow viewFlow;

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int currentPosition = 0;

	/**
	 * Flow width captured at the last scroll; while it is zero, onDraw keeps the active circle on
	 * the first position.
	 */
	private int viewFlowWidth  = 0;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Load attributes
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.gridViewAttrs);

		// Values are read by index from the styleable array; the defaults give a filled active
		// circle and outlined inactive ones.
		final int activeType      = a.getInt(1, 1);
		final int activeColor     = a.getColor(5, 0xFFFFFFFF);

		final int inactiveType    = a.getInt(2, 0 );
		final int inactiveColor   = a.getColor(4, 0x44FFFFFF);

		// getDimension returns pixels, so the 4.0 defaults are already pixel values.
		this.radius               = a.getDimension(0, 4.0f);
		this.spacing              = a.getDimension(6, 4.0f);
		this.fadeDelay            = a.getInt(7, 0);

		// Paint for the inactive circles
		switch (inactiveType) { 
		// Only type 1 fills the inactive circles; any other value outlines them.
		case 1:
			inactivePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		}

		inactivePaint.setColor(inactiveColor);

		// Paint for the active circle
		switch (activeType) {
		// The active circle is outlined only for type 0 and filled for every other value.
		case 0:
			activePaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			activePaint.setStyle(Paint.Style.FILL);
			break;
		}
		activePaint.setColor(activeColor);

		// The TypedArray has to be recycled after the last read.
		a.recycle();
	}

	/**
	 * Binds this indicator to a flow, which then reports its scrolling here.
	 */
	public final void setViewFlow(ViewFlow flow) {
		this.viewFlow = flow;
		// Layout is requested again because the circle count, and with it the measured width, now
		// comes from the flow.
		flow.setOnIndexScrollListener(this);
		requestLayout();
	}

	@Override
	public final void onIndexChanged(int newIndex) {
	}

	@Override
	public final void onIndexScrolled(int offset) {
		// Each scroll makes the indicator visible again, undoing a fade that left it GONE.
		setVisibility(View.VISIBLE);
		if (fadeDelay > 0) {
			if (fadeTask ==null || !fadeTask.running){
				fadeTask=new CircleFlowTimer(this);
				fadeTask.execute();
			}else
				fadeTask.reset();
		}
		this.currentPosition = offset;
		this.viewFlowWidth = this.viewFlow != null ? this.viewFlow.getWidth() : 0;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = 3;
		if (viewFlow != null)
			count = viewFlow.getViewsCount();

		final float diameter = this.radius * 2;
		final float radius = this.radius;
		final float spacing = this.spacing;
		float cx  = 0.0f;

		// xx is always 0.
		final int paddingLeft = this.getPaddingLeft();
		final int xx = 0;

		// Draw all the inactive circles
		for (int i = 0; i < count; i++) {
			// With no padding, radius 4 and spacing 4, the centres fall at 4, 16 and 28.
			cx = paddingLeft + radius + (i * (diameter + spacing)) + xx;
			float cy = getPaddingTop() + radius;

			canvas.drawCircle(cx, cy, radius, inactivePaint);
		}


		float offset=0;
		// Scales flow pixels to indicator pixels, so one flow width moves one step; for example,
		// offset 960, width 480, radius 4 and spacing 4 give 960 * 12 / 480 = 24, which puts cx at
		// 28, the third circle.
		if( this.viewFlowWidth != 0 ) {
			// Draw the active circle
			offset = this.currentPosition * ((this.radius * 2 + this.spacing)); 
			offset /= this.viewFlowWidth;
		}

		cx = paddingLeft + radius + offset + xx;
		float cy = getPaddingTop() + radius;

		canvas.drawCircle(cx, cy, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure width
		final int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSizeSpec = MeasureSpec.getSize(widthMeasureSpec);

		int measuredWidth = 0;
		int count = 3;
		if (viewFlow  != null)
			count = viewFlow.getViewsCount();

		// Without an exact width, the content width is used: three circles of radius 4 with
		// spacing 4 and no padding give 24 + 8 + 1 = 33, capped by the size under AT_MOST.
		if ( widthModeSpec == MeasureSpec.EXACTLY ) {
			measuredWidth = widthSizeSpec;
		} else	{
			// Measure radius of all circle
			float circlesWidth = getPaddingLeft() + getPaddingRight() + (count * 2 * radius);

			// Add width of all addition space between circles
			measuredWidth = (int) (circlesWidth + spacing * (count - 1) + 1);

			if (widthModeSpec  == MeasureSpec.AT_MOST) {
				measuredWidth = Math.min(measuredWidth, widthSizeSpec);
			}
		}

		// Measure height
		final int heightModeSpec = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec);

		int measuredHeight = 0;

		// Measure radius of one circle
		if (heightModeSpec != MeasureSpec.EXACTLY ) {
			// One diameter plus vertical padding, plus 1 to cover the int truncation, capped under
			// AT_MOST.
			measuredHeight = (int) (getPaddingTop() + getPaddingBottom() + (2 * radius) + 1);

			if (heightModeSpec == MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(measuredHeight, heightSizeSpec);
			}
		} else {
			measuredHeight = heightSizeSpec;
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	Animation fadeAnimation;


	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides the indicator when the fade ends; the next scroll shows it again.
		setVisibility(View.GONE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	public Animation.AnimationListener animationListener=this;
}
