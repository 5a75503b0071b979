package com.fenbevan.common.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap released on the field's trailing icon area triggers the icon action instead of typing.
 */
final class SearchTouchListener implements View.OnTouchListener
{

	final SearchControl control;

	SearchTouchListener(SearchControl paramSearchControl)
	{
		super();
		this.control = paramSearchControl;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
		// Only the release in the rightmost 50 px counts. Other actions get default handling.
		case MotionEvent.ACTION_UP:
			// a tap within the rightmost 50 pixels of the field
			if ((int) paramMotionEvent.getX() > paramView.getWidth()
					- 50)
			{
				SearchControl.startSpeechRecognition(control);
				int i = this.control.searchInput.getInputType();
				// TYPE_NULL while forwarding the release stops the soft keyboard opening. The
				// original type is restored after.
				this.control.searchInput.setInputType(0);
				this.control.searchInput.onTouchEvent(paramMotionEvent);
				this.control.searchInput.setInputType(i);
				// Consumed, so the field doesn't process this release a second time.
				return true;
			}
		}

		return false;
	}

}
