/*
 * Progress overlay inflated from block_progress that takes every touch, so views underneath cannot
 * be used while it shows. A click calls the ReadinessCheck's isAvailable, ignores its result and
 * hides the overlay. With no listener set, a click does nothing and the overlay stays.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnofen.app.R;

public class BlockProgress extends RelativeLayout implements View.OnClickListener {
	private ReadinessCheck clickListener = null;
	
	public BlockProgress(Context context) {
		super(context);
		init(context);
	}

	public BlockProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BlockProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		inflate(context, R.layout.block_progress, this);
		setOnClickListener(this);
	}
	
	public final void setClickListener(ReadinessCheck listener) {
		clickListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.isAvailable();
			setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super still runs so the click is detected, and returning true keeps the event from
		// reaching the views behind.
		super.onTouchEvent(event);
		return true;
	}
}
