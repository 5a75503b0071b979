/*
 * Drives all of a TimerManager's timers from one message loop on the Looper of the thread that
 * built it. Each message walks the running list, recycles timers that are no longer running, and
 * starts or fires the rest. It reposts itself every 10 ms until the list is empty.
 */
package com.fenbevan.common.timer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TimerHandler extends Handler {
	
	/**
	 * Weak so pending messages do not keep the manager alive; once the manager is collected, no
	 * further message is posted.
	 */
	WeakReference<TimerManager> managerRef;
	
	TimerHandler(TimerManager manager) {
		this.managerRef = new WeakReference<TimerManager>(manager);
	}
	
	private static void fireTimer(long now, Timer timer) {
		timer.fireCount++;
		// The next fire is scheduled from this tick, not from its due time: with interval 100, due
		// 1100 and a tick at 1105, nextTime becomes 1205.
		timer.nextTime = now + timer.interval;
		timer.elapsed = now - timer.startTime;
		timer.listener.onTimer(timer);		
	}
	
	@Override
	public final void handleMessage(Message msg) {
		TimerManager manager = this.managerRef.get();
		if (null != manager) {
			Timer cur = manager.head;
			while (null != cur) {
				// Read before cur can be recycled, since recycle relinks cur into the pool.
				Timer next = cur.getNext();
				if (!cur.isRunning()) {
					manager.recycle(cur);
				}
				else {
					long now = System.currentTimeMillis();
					// first tick after start
					if (-1L == cur.startTime) {
						cur.startTime = now;
						cur.nextTime = now + cur.interval;
						cur.fireCount = 1;
						cur.listener.onTimerStart(cur);						
					}
					else {
						if (cur.nextTime <= now) {
							if (TimerType.TIME == cur.type) {
								// elapsed still holds the value from the previous fire here.
								if (cur.elapsed > cur.limit) {
									manager.recycle(cur);
								}
								else {
									fireTimer(now, cur);
								}
							}
							else if (TimerType.COUNT == cur.type) {
								if (cur.fireCount > cur.limit) {
									manager.recycle(cur);
								}
								else {
									fireTimer(now, cur);
								}
							}
							else {
								fireTimer(now, cur);
							}
						}
					}
				}
				cur = next;
			}
			if (null == manager.head) {
				// Clearing the handler lets the next enqueue create a new one and restart the
				// loop.
				manager.handler = null;
			}
			else {				
				sendEmptyMessageDelayed(0, 10);
			}
		}
	}
}
