/*
 * Lets a plain TimerCallback act as a TimerListener, sending the first tick after start and every
 * later tick to onTimer; fireCount is 1 only on the first.
 */
package com.fenbevan.common.timer;

final class TimerCallbackAdapter implements TimerListener {
	
	final TimerManager manager;
	
	private final TimerCallback callback;

	TimerCallbackAdapter(TimerManager manager, TimerCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onTimer(Timer timer) {
		this.callback.onTimer(timer);
	}

	@Override
	public final void onTimerStart(Timer timer) {
		this.callback.onTimer(timer);
	}
}
