/*
 * A pooled timer node that TimerManager links into its running list. start enqueues it, the
 * TimerHandler tick loop reads and updates its timing fields, and cancel returns it to the pool.
 */
package com.fenbevan.common.timer;

import com.fenbevan.common.collection.DoubleLinkedNode;

public final class Timer extends DoubleLinkedNode<Timer> {
	
	private TimerManager manager = null;
	
	int state = 0; // 0 - STOPPED, 1 - RUNNING, 2 - PAUSED

	CancelCondition condition = null;
	
	protected TimerType type;
	
	protected int interval;
	
	protected long limit;
	
	protected long nextTime;
	
	/**
	 * -1 until the first tick, which sets it to that tick's time and calls onTimerStart.
	 */
	protected long startTime = -1L;
	
	protected long elapsed = 0;
	
	protected int fireCount = 0;
	
	protected TimerListener listener = null;
	
	protected Object data = null;
	
	protected Timer(TimerManager manager, CancelCondition condition) {
		this.manager = manager;
		this.condition = condition;
	}
	
	public final long getElapsed() {
		return this.elapsed;
	}
	
	public final Object getData() {
		return this.data;
	}
	
	public final boolean isRunning() {
		boolean ret = false;
		// Side effect: a cancel request stops the timer and drops the condition, so later calls
		// return false without asking again.
		if (null != this.condition && this.condition.shouldCancel()) {
			this.state = 0;
			this.condition = null;
		}
		else {
			ret = (1 == this.state);
		}
		return ret;
	}
	
	public final void start() {
		if (this.state == 1) {
			throw new RuntimeException("Timer can't be started twice !");
		}
		// From the paused state the timer is not enqueued again; in both cases counting restarts
		// at the next tick.
		if (this.state == 0) {
			this.manager.enqueue(this);
		}
		this.state = 1;
		this.startTime = -1L;
		this.elapsed = 0;
		this.fireCount = 0;
	}

	public final void stop() {
		// A paused timer is not running, so the next handler tick recycles it and resets its state
		// to 0.
		this.state = 2;
	}

	/**
	 * The object returns to the pool at once and may be handed out again by createTimer.
	 */
	public final void cancel() {
		this.condition = null;
		this.state = 0;
		this.data = null;
		this.listener = null;
		this.manager.recycle(this);
	}
}
