/*
 * Replays every touch on the attached view onto the header's horizontal scroll view, which is
 * looked up again on each touch. It returns false, so the touched view still handles the event
 * itself.
 */
package com.dalnofen.app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dalnofen.app.R;

final class PointDetailTouchListener implements View.OnTouchListener {

	final PointDetailActivity activity;

	PointDetailTouchListener(PointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		HorizontalScrollView scroller = (HorizontalScrollView)activity.headerLayout.findViewById(R.id.horizontalScrollView1);
		
		scroller.onTouchEvent(event);
		
		return false;
	}

}
