/*
 * ScrollView that sets its overscroll mode from an attribute through reflection, and stops
 * intercepting gestures whose horizontal travel exceeds their vertical travel. When the pull
 * attribute is set, the first child can be dragged beyond the top or bottom scroll limit and
 * springs back on release or cancel. downY is shared by both touch methods, and originalBounds
 * holds the child's bounds from before the pull.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import com.fenbevan.common.StyleableAttrs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Vertical scrolling widget
 * with extended functionality
 *
 */
public class VScrollViewExt extends ScrollView 
{
	private float lastX;
	private float lastY;
	
	private float totalDeltaX; //accumulated movement since ACTION_DOWN
	private float totalDeltaY;

	private float downY;
	private boolean pullEnabled = false;
	private Rect originalBounds = new Rect();
	private View content;
	
	public VScrollViewExt(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
	}

	public VScrollViewExt(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		readAttributes(context, attrs);
	}
	
	public VScrollViewExt(Context context) 
	{
		super(context);

		readAttributes(context, null);
	}
	
	private final void readAttributes(Context context, AttributeSet attrs)
	{
		if(null != attrs)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, 
					StyleableAttrs.chipAttrs);
			if(null != a)
			{
				/*
				 * Introspective settings
				 */
				boolean overscroll = a.getBoolean(1, true);
				try
				{
					// Looked up by name at run time. Any exception, such as a missing method or
					// field, is printed and construction continues with the default mode.
					Method setOverScrollMode = getClass().getMethod("setOverScrollMode", int.class);
					Field whichOverScroll = null;
					if(overscroll)
					{
						/*
						 * Enable overscroll
						 */
						whichOverScroll = getClass().getField("OVER_SCROLL_ALWAYS");
					}
					else
					{
						/*
						 * Disable overscroll
						 */
						whichOverScroll = getClass().getField("OVER_SCROLL_NEVER");
					}

					if(null != setOverScrollMode 
							&& null != whichOverScroll)
					{
						// The OVER_SCROLL constants are static, so the object passed to getInt is
						// not used.
						setOverScrollMode.invoke(this, whichOverScroll.getInt(View.class));
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				pullEnabled  = a.getBoolean(0, pullEnabled);
				a.recycle();
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			totalDeltaX = 0;
			totalDeltaY = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			// A down taken by a child never reaches onTouchEvent; a pull taken over later starts here.
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Sums absolute steps, so back-and-forth motion keeps adding. For example, horizontal
			// moves of +10 then -10 count as 20.
			totalDeltaX += Math.abs(x - lastX);
			totalDeltaY += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// Returning false without consulting super leaves a mostly sideways gesture to the
			// child, for example 30 px across against 12 px down.
			if(totalDeltaX > totalDeltaY)
			{
				/*
				 * Throw away
				 * these horisontal
				 * motions 
				 */
				return false;
			}
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(!pullEnabled)
			return super.onTouchEvent(ev);
		
		//we have inner child
		if(null == content)
		{
			if(getChildCount() > 0)
			{
				// The child is cached on the first touch that has pull enabled, and reused
				// afterwards.
				content = getChildAt(0);
			}
		}
		
		if(null == content)
		{
			return super.onTouchEvent(ev);
		}
			
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean animate = false;
			// Non-empty originalBounds marks a pull; release or cancel returns the content to them
			// over 50 ms and clears them for the next pull.
			if(!originalBounds.isEmpty())
			{
				animate = true;
			}
			
			if(animate)
			{
				// The child is laid back at its recorded bounds at once. The 50 ms translate
				// animation only draws the return over that move.
				TranslateAnimation transAnim = new TranslateAnimation(0, 0, 
						content.getTop(), 
						originalBounds.top);
				transAnim.setDuration(50);
				content.startAnimation(transAnim);
				
				content.layout(originalBounds.left, originalBounds.top, 
						originalBounds.right, originalBounds.bottom);
				
				originalBounds.setEmpty();

				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float prevY = downY;
			float moveY = ev.getY();
			// Positive when the finger moves up. For example, downY 300 and moveY 280 give 20, so
			// the child moves up 20 px. downY is then advanced so each move adds only its own
			// step.
			int deltaY = (int)(prevY - moveY);
			downY = moveY;

			boolean pullAllowed = false;
			int maxScroll = content.getMeasuredHeight() - getHeight();
			int currentScroll = getScrollY();
			// The pull is only allowed at the scroll ends. For example, a child 1000 px tall in a
			// 600 px view has maxScroll 400.
			if(currentScroll == 0 || currentScroll == maxScroll)
			{
				pullAllowed = true;
			}
			
			if(pullAllowed)
			{
				// Bounds are recorded only on the first move of a pull, so later moves add offsets
				// to the child's current position.
				if(originalBounds.isEmpty())
				{
					originalBounds.set(content.getLeft(), content.getTop(), 
							content.getRight(), content.getBottom());
				}				
				content.layout(content.getLeft(), content.getTop() - deltaY, 
						content.getRight(), content.getBottom() - deltaY);
			}
			break;
		}
		
		// Every event still reaches super, so normal scrolling runs alongside the pull.
		return super.onTouchEvent(ev);
	}
}
