/*
 * When an animation ends, sets the target view of its AutoHideButton to GONE, so it disappears and
 * stops taking layout space. Start and repeat events are ignored.
 */
package com.fenbevan.common.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener
{

	final AutoHideButton button;

	HideOnAnimationEnd(AutoHideButton button)
	{
		super();
		this.button = button;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// GONE rather than INVISIBLE frees the view's layout space.
		button.targetView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationStart(Animation animation)
	{

	}

}
