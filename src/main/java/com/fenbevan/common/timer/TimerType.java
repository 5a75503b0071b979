package com.fenbevan.common.timer;

/**
 * TIME ends by elapsed time, COUNT by fire count, INFINITE never. createTimer accepts only INFINITE.
 */
public enum TimerType {
	TIME,
	COUNT,
	INFINITE
}
