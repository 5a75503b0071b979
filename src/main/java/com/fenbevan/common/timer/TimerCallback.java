/*
 * Tick callback; TimerCallbackAdapter sends first and later ticks here.
 */
package com.fenbevan.common.timer;

public interface TimerCallback {
	
	public void onTimer(Timer timer);
}
