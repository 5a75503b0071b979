package com.fenbevan.common.timer;

/**
 * onTimerStart runs on a timer's first tick after start, before any onTimer.
 */
public interface TimerListener extends TimerCallback {
	
	public void onTimerStart(final Timer timer);
}
