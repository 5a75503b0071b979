/*
 * When the delay expires, attaches the ZoomLayer's prepared animation to the layer and sets the
 * layer INVISIBLE.
 */
package com.fenbevan.common.widget;

import android.view.View;

final class ZoomShowRunnable implements Runnable
{

	final ZoomPreDrawListener preDrawListener;

	ZoomShowRunnable(ZoomPreDrawListener preDrawListener)
	{
		super();
		this.preDrawListener = preDrawListener;
	}

	@Override
	public final void run()
	{
		ZoomLayer zoomLayer = this.preDrawListener.zoomLayer;
		zoomLayer.setAnimation(zoomLayer.animation);
		zoomLayer.setVisibility(View.INVISIBLE);
	}

}
