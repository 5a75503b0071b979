/*
 * Polled by Timer.isRunning; true stops the timer and drops the condition.
 */
package com.fenbevan.common.timer;

public interface CancelCondition {
	
	boolean shouldCancel();
}
