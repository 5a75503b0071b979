/*
 * Declares no fields or methods.
 */
package com.fenbevan.common.timer;

public final class TimerHelper {
	
}
