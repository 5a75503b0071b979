/*
 * Handles the Enter key in a SearchControl's input field. On key release it hides the soft
 * keyboard, then hands the field's current text to the control's listener if one is set.
 */
package com.fenbevan.common.widget;

import android.view.KeyEvent;
import android.view.View;

import com.fenbevan.common.image.KeyboardUtil;

final class SearchKeyListener implements View.OnKeyListener
{

	final SearchControl control;

	SearchKeyListener(SearchControl control)
	{
		super();
		this.control = control;
	}

	@Override
	public final boolean onKey(View view, int keyCode,
			KeyEvent event)
	{

		// Checking ACTION_UP makes one key press deliver once, not on both press and release.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
		{

			KeyboardUtil.hideKeyboard(control.activity);
			if (this.control.listener != null)
			{

				control.listener.deliver(control.searchInput
						.getText().toString());

			}
		}
		// Returning false lets the view's default key handling run as well.
		return false;
	}

}
