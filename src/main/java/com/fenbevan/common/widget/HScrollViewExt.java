/*
 * Horizontal scroll view that, when an attribute enables it, drags its first child sideways with
 * the finger while the scroll position sits at either end, then snaps it back on release. lastX is
 * set on each down, whether that down arrives through interception or directly, and each move
 * shifts the child by the finger's travel since the previous event. originalBounds holds the
 * child's bounds from before the first shift and is emptied once they are restored, so an empty
 * rectangle means the child is in place. The same attributes also pick the platform over-scroll
 * mode.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.fenbevan.common.StyleableAttrs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Перехват касаний для смещения дочернего элемента по достижении границ прокрутки.
 */
public class HScrollViewExt extends HorizontalScrollView {
	
	private float lastX;
	
	private View content;
	
	/**
	 * Разрешение перетаскивания контента
	 */
	private boolean overScrollEnabled = false;
	
	/**
	 * Первоначальные границы контента
	 */
	private Rect originalBounds = new Rect();

	public HScrollViewExt(Context context) {
		super(context);
		readAttributes(context, null);
	}
	
	public HScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public HScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	private final void readAttributes(Context context, AttributeSet attr) {
		if (attr == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attr, StyleableAttrs.chipAttrs);
		if (a == null) {
			return;
		}
		// A missing attribute defaults to true, which selects OVER_SCROLL_ALWAYS.
		boolean overScroll = a.getBoolean(1, true);
		try {
		    // Any lookup or invoke failure is caught and printed, leaving the mode unchanged;
		    // overScrollEnabled is still read afterwards.
		    Method method = getClass().getMethod("setOverScrollMode", int.class);
		    Field field;
		    if (overScroll) {
		    	field = getClass().getField("OVER_SCROLL_ALWAYS");
		    } else {
		    	field = getClass().getField("OVER_SCROLL_NEVER");
		    }
		    if (method != null && field != null) {
		    	// The constants are static, so getInt ignores its object argument.
		    	method.invoke(this, field.getInt(View.class));
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
		overScrollEnabled = a.getBoolean(0, overScrollEnabled);
		a.recycle();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down taken by a child never reaches onTouchEvent; the moves taken over later start here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!overScrollEnabled) {
			return super.onTouchEvent(ev);
		}
		// The first child is cached on the first touch that reaches this point.
		if (content == null && getChildCount() > 0) {
			content = getChildAt(0);
		}
		if (content == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A non-empty rectangle means the child was shifted during this gesture.
			boolean needAnimation = !originalBounds.isEmpty();
			if (needAnimation) {
				TranslateAnimation ta = new TranslateAnimation(content.getLeft(), originalBounds.left, 0, 0);
				ta.setDuration(50);
				content.startAnimation(ta);
				// The child's position is restored at once; the animation only plays the visual
				// return.
				content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
				originalBounds.setEmpty();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX =  ev.getX();
			// delta is positive when the finger moves left: lastX 100 and currentX 130 give -30,
			// so the child moves 30 px right.
			int delta = (int)(lastX - currentX);
			lastX = currentX;
			// realWidth is the largest scrollX, so the shift applies only when scrolling sits
			// exactly at 0 or at that end.
			int realWidth = content.getMeasuredWidth() - getWidth();
			int scroll = getScrollX();
			boolean needOffset = (scroll == 0 || scroll == realWidth);
			if (needOffset) {
				// Bounds are saved once per gesture, so release returns to the pre-drag position,
				// not to an intermediate one.
				if (originalBounds.isEmpty()) {
					originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
				}
				content.layout(content.getLeft() - delta, content.getTop(), content.getRight() - delta, content.getBottom());
			}
			break;
		}
		// The base class still gets every event, so normal scrolling goes on alongside the shift.
		return super.onTouchEvent(ev);
	}

}
