/*
 * A LinearLayout that claims every touch stream for itself, so its children never receive touch
 * events.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截全部触摸事件、不向子视图分发的线性布局容器
 */
public class InterceptScrollContainer extends LinearLayout{
	
    public InterceptScrollContainer(Context context) {
        super(context);
    }

	public InterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.i("pdwy", "ScrollContainer onInterceptTouchEvent");
		// Returning true for every event keeps the whole stream at this view, and each call is
		// logged.
		return true;
	}
}
