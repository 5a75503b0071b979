/*
 * Exposes two fixed integer resource IDs as public constants.
 */
package com.fenbevan.common;

public final class ResourceIdPair {
	public static final int firstId = 0x7f040004;
	public static final int secondId = 0x7f040005;
}
