/*
 * Sizes itself to a box whose sides keep a fixed ratio, and stretches every non-GONE child over
 * that box from the top-left corner. onMeasure picks the box from the measure spec modes and
 * caches it in width and height; onLayout then measures each child with EXACTLY specs of those
 * cached values and places it at (0, 0), so it relies on a measure pass having run first. The
 * ratio and the axis it follows are read from styled attributes in each constructor.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.fenbevan.common.StyleableAttrs;

/**
 * Proportional layout whose visible children
 * keep a fixed aspect ratio
 * by synchronizing with one of 
 * parent's dimensions at the time
 *
 */
public class PropLayout extends ViewGroup
{
	/**
	 * Box size written by onMeasure and read by onLayout; both stay 0 until a measure pass sets
	 * them.
	 */
	int height = 0; //cached for computation
	int width = 0; //last measured dims

	/* ratio parameters */

	private int ratioAxis = 0;//0 = by width, 1 = by height

	/**
	 * Multiplier from the synced axis to the other: with axis 0, height = width * ratio; with axis
	 * 1, width = height * ratio. It is read with getFraction at base 1, so a plain percentage such
	 * as 50% gives 0.5.
	 */
	private float ratio = 1.0f;
	
	public PropLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
	}

	public PropLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		readAttributes(context, attrs);
	}

	public PropLayout(Context context)
	{
		super(context);

		readAttributes(context, null);
	}

	/**
	 * Fits the largest ratio box inside w by h. For example, axis 0, ratio 0.5, w 400 and h 150
	 * give f 200 > 150, so height is 150 and width is 150 / 0.5 = 300. With h 300 instead, the box
	 * is 400 by 200. Casts truncate.
	 */
	private final void computeSize(final int w, final int h)
	{
		if(0 == ratioAxis)
		{
			/*
			 * synchronize by width
			 */
			width = w;
			float f = ratio * w;		
			if(f > h)
			{
				width = (int)(h / ratio);
				height = h;
			}
			else
			{
				height = (int)f;
			}
		}
		else
		{
			/*
			 * synchronize by height
			 */
			height = h;
			float f = ratio * h;
			if(f > w)
			{
				height = (int)(w / ratio);
				width = w;
			}
			else
			{
				width = (int)f;
			}
		}
	}
	
	private final void readAttributes(Context context, AttributeSet attrs)
	{
		if(null != attrs)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, 
					StyleableAttrs.progressAttrs);
			if(null != a)
			{
				ratioAxis  = a.getInt(0, 0);
				// Any value other than 0 or 1 falls back to syncing by width.
				if(0 != ratioAxis && 1 != ratioAxis)
				{
					//normalize enum
					ratioAxis = 0;
				}

				/*
				 * Input fraction range
				 */
				ratio = a.getFraction(1, 1, 100, 1.0f);
				
				a.recycle();
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// Children get the cached box, not this view's own size, so when both specs are EXACTLY
		// they can overhang the view or fall short of it.
		int wspec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int hspec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		
		int childcount = getChildCount();
		for(int i = 0; i < childcount; ++i)
		{
			View child = getChildAt(i);
			if(View.GONE != child.getVisibility())
			{
				child.measure(wspec, hspec);
				
				child.layout(0, 0, width, height);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		/*
		 * request dims
		 */
		final int wmode = MeasureSpec.getMode(widthMeasureSpec);
		final int hmode = MeasureSpec.getMode(heightMeasureSpec);

		final int wsize = MeasureSpec.getSize(widthMeasureSpec);
		final int hsize = MeasureSpec.getSize(heightMeasureSpec);

		int visiblechildcount = 0;
		
		int count = getChildCount();
		for(int i = 0; i < count; ++i)
		{
			View child = getChildAt(i);
			if(View.GONE != child.getVisibility())
			{
				++visiblechildcount;
			}
		}

		// When both sides are fixed, the view reports the given size, but the box follows only the
		// synced axis and is not fitted. For example, axis 0, wsize 400 and ratio 0.75 give a 400
		// by 300 box whatever hsize is.
		if(MeasureSpec.EXACTLY == wmode && MeasureSpec.EXACTLY == hmode)
		{
			/*
			 * Use original
			 */
			if(0 == ratioAxis)
			{
				width  = wsize;
				height = (int)(wsize * ratio);
			}
			else
			{
				height = hsize;
				width  = (int)(hsize * ratio);
			}
			setMeasuredDimension(wsize, hsize);
		}
		else if(MeasureSpec.AT_MOST == wmode 
				&& MeasureSpec.AT_MOST == hmode)
		{
			// In this and the other branches below, having no visible children measures the view
			// as 0 by 0.
			if(visiblechildcount == 0)
			{
				/*
				 * Disable layout
				 */
				setMeasuredDimension(0, 0);
			}
			else
			{
				/*
				 * Fit
				 */
				computeSize(wsize, hsize);
				setMeasuredDimension(width, height);
			}
		}
		else if(MeasureSpec.EXACTLY == wmode 
				&& MeasureSpec.AT_MOST == hmode)
		{
			if(visiblechildcount == 0)
			{
				/*
				 * Disable layout
				 */
				setMeasuredDimension(0, 0);
			}
			else
			{
				/*
				 * Width is fixed,
				 * height is computed
				 */
				computeSize(wsize, hsize);
				setMeasuredDimension(wsize, height);
			}
		}
		else if(MeasureSpec.AT_MOST == wmode 
				&& MeasureSpec.EXACTLY == hmode)
		{
			if(visiblechildcount == 0)
			{
				/*
				 * Disable layout
				 */
				setMeasuredDimension(0, 0);
			}
			else
			{
				/*
				 * Height is fixed,
				 * width is computed
				 */
				computeSize(wsize, hsize);
				setMeasuredDimension(width, hsize);
			}
		}
		else if(MeasureSpec.UNSPECIFIED == hmode)
		{
			/*
			 * Unspecified height
			 */
			if(visiblechildcount == 0)
			{
				/*
				 * Disable layout
				 */
				setMeasuredDimension(0, 0);
			}
			else if(0 == ratioAxis)
			{
				/*
				 * Rating rule is met,
				 * so compute by ratio
				 */
				int h = (int)(wsize * ratio);
				// With height unbounded, height follows from width alone. If the axis is 1,
				// nothing is set in this branch and the super.onMeasure result stands.
				computeSize(wsize, h);
				setMeasuredDimension(wsize, h);
				
				width  = wsize;
				height = h;
			}
		}
		else if(MeasureSpec.UNSPECIFIED == wmode)
		{
			if(visiblechildcount == 0)
			{
				/*
				 * Disable layout
				 */
				setMeasuredDimension(0, 0);
			}
			else if(1 == ratioAxis)
			{
				/*
				 * Rating rule is met,
				 * so compute by ratio
				 */
				int w = (int)(hsize * ratio);
				computeSize(w, hsize);
				setMeasuredDimension(w, hsize);
				
				width  = w;
				height = hsize;				
			}
		}
	}
}
