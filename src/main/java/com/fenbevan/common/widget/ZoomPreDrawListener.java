/*
 * Runs once, on the ZoomLayer's first pre-draw. It unregisters itself and posts a ZoomShowRunnable
 * to run after the configured delay in milliseconds.
 */
package com.fenbevan.common.widget;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class ZoomPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{

	final ZoomLayer zoomLayer;
	private final int delayMillis;
	
	ZoomPreDrawListener(ZoomLayer zoomLayer, int delay)
	{
		super();
		this.zoomLayer = zoomLayer;
		this.delayMillis = delay;
	}

	@Override
	public final boolean onPreDraw()
	{
		// Removing itself first keeps later frames from scheduling the runnable again.
		zoomLayer.getViewTreeObserver().removeOnPreDrawListener(this);
		// A Handler created here binds to the current thread's looper, the thread dispatching the
		// pre-draw.
		new Handler().postDelayed(new ZoomShowRunnable(this), delayMillis);
		// Returning false cancels this one drawing pass.
		return false;
	}

}
