/*
 * Relays the end of a ZoomLayer's animation to the layer's completion callback. The callback is
 * read only when the animation ends, so one set after setup still fires. If none is set, nothing
 * happens.
 */
package com.fenbevan.common.widget;

import android.view.animation.Animation;

final class ZoomAnimationEndListener implements Animation.AnimationListener
{

	final ZoomLayer zoomLayer;

	ZoomAnimationEndListener(ZoomLayer zoomLayer)
	{
		super();
		this.zoomLayer = zoomLayer;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (null != this.zoomLayer.listener)
		{
			this.zoomLayer.listener.onComplete();
		}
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
