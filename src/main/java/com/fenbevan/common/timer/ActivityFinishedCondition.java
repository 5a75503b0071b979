/*
 * Cancels a timer once this activity is finishing, so it stops at its next tick.
 */
package com.fenbevan.common.timer;

import android.app.Activity;

public final class ActivityFinishedCondition implements CancelCondition {
	
	Activity activity = null;
	
	public ActivityFinishedCondition(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldCancel() {
		return this.activity.isFinishing();
	}
}
