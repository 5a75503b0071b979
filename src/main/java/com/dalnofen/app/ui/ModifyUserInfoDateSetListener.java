/*
 * Copies the date chosen in a DatePickerDialog into the activity's birth fields, then has the
 * activity redraw its birthday view.
 */
package com.dalnofen.app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ModifyUserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ModifyUserInfoActivity activity;
	
	ModifyUserInfoDateSetListener(ModifyUserInfoActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
		activity.birthYear = year;
		// monthOfYear comes from the platform zero-based, January being 0, and is stored
		// unchanged.
		activity.birthMonth = monthOfYear;
		activity.birthDay = dayOfMonth;
		activity.updateBirthdayView();
	}
}
