/*
 * Base for the app's activities: it keeps every created instance in a static ActivityStack so that
 * finishAll can close them all. A subclass opts out by setting skipRegister before calling
 * super.onCreate.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenbevan.common.image.ActivityStack;

public class BaseActivity extends FragmentActivity {
	private static ActivityStack<BaseActivity> activeActivities
		= new ActivityStack<BaseActivity>();
	
	protected boolean skipRegister = false;
	
	private boolean finishedFlag = false;
	
	public static void finishAll() {
		// Walks from the end because finish removes each activity from this same stack, which
		// would shift indices in a forward loop.
		for (int index = activeActivities.size() - 1; index >= 0; --index) {
			BaseActivity activity = activeActivities.get(index);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activeActivities.clear();
	}
	
	@Override
	public void finish() {
		super.finish();
		activeActivities.remove(this);
		finishedFlag  = true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes the activity when back finished it without passing through this class's finish.
		if (isFinishing() && !finishedFlag) {
			activeActivities.remove(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (!skipRegister) {
			activeActivities.add(this);
		}
	}
}
