/*
 * Makes a timer stop at its first tick check, so it never fires.
 */
package com.fenbevan.common.timer;

public final class AlwaysCancelCondition implements CancelCondition {

	@Override
	public final boolean shouldCancel() {
		return true;
	}
}
