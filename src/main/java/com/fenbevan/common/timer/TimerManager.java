/*
 * Creates, runs and pools Timer objects. createTimer reuses a pooled timer when one exists. start
 * hands the timer to enqueue, which links it after head and starts a TimerHandler loop if none is
 * running. recycle moves a finished timer into the pool.
 */
package com.fenbevan.common.timer;

public final class TimerManager {
	
	TimerHandler handler = null;
	
	private Timer pool = null;
	
	Timer head = null;

	public final Timer createTimer(TimerType type, int interval, Object data, CancelCondition condition, TimerListener listener) {
		// Throws IllegalArgumentException for a non-positive interval, a null listener or any type
		// other than INFINITE.
		if (interval <= 0 || null == listener) {
			throw new IllegalArgumentException();
		}
		// the limit is always -1, so only INFINITE timers pass this check
		if (TimerType.INFINITE != type) {
			throw new IllegalArgumentException();
		}
		Timer t;
		if (null == this.pool) {
			t = new Timer(this, condition);
		}
		else {
			t = this.pool;
			this.pool = t.getNext();
			t.clear();
			t.condition = condition;
		}
		t.type = type;
		t.interval = interval;
		t.limit = -1L;
		t.listener = listener;
		t.data = data;
		return t;
	}
	
	public final Timer createTimer(TimerType type, Object data, CancelCondition condition, TimerCallback callback) {
		if (null == callback) {
			throw new IllegalArgumentException();
		}
		// Uses a 10 ms interval, the same as the handler's tick.
		return createTimer(type, 10, data, condition, new TimerCallbackAdapter(this, callback));
	}
	
	protected final void enqueue(Timer t) {
		if (null == this.head) {
			this.head = t;
		}
		else {			
			this.head.insertAfter(t);
		}
		if (null == this.handler) {
			// Handler() binds to the calling thread's Looper, so the first enqueue must run on a
			// thread that has one; ticks and callbacks then run there.
			this.handler = new TimerHandler(this);
			this.handler.sendEmptyMessage(0);
		}
	}
	
	protected final void recycle(Timer t) {
		if (this.head == t) {
			this.head = t.getNext();
		}
		t.clear();
		t.state = 0;
		if (null == this.pool) {
			this.pool = t;
		}
		else {
			this.pool.insertAfter(t);
		}
	}
}
