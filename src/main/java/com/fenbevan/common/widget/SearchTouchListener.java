/*
 * Watches touches on a SearchControl field. A finger lifted within the rightmost 50 pixels starts
 * speech recognition and is consumed there; every other touch goes on to the field's normal
 * handling.
 */
package com.fenbevan.common.widget;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener
{

	final SearchControl control;

	SearchTouchListener(SearchControl control)
	{
		super();
		this.control = control;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			// a tap within the rightmost 50 pixels of the field
			if ((int) event.getX() > view.getWidth()
					- 50)
			{
				SearchControl.startSpeechRecognition(control);
				// With the input type set to TYPE_NULL, the forwarded touch still moves focus and
				// cursor but does not open the soft keyboard; the original type is restored right
				// after.
				int inputType = this.control.searchInput.getInputType();
				this.control.searchInput.setInputType(InputType.TYPE_NULL);
				this.control.searchInput.onTouchEvent(event);
				this.control.searchInput.setInputType(inputType);
				// Consuming the event stops the field from processing the same release a second
				// time.
				return true;
			}
		}

		return false;
	}

}
