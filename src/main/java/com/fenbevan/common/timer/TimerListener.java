package com.fenbevan.common.timer;

/**
 * onTimerFinish runs on a timer's first tick after start, before any onTimer.
 */
public interface TimerListener extends TimerCallback {
	
	public void onTimerFinish(final Timer timer);
}
