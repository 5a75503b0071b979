/*
 * Exposes one fixed integer resource ID as a public constant.
 */
package com.fenbevan.common;

public final class SingleResourceId {
	public static final int resourceId = 0x7f020051;
}
