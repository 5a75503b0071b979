/*
 * On OK, asks the dialog to fill the year, month and day. Only if that succeeds does it write them
 * to the birthday button as year-month-day and store the three values on the activity; every
 * button returns true.
 */
package com.dalnofen.app.ui;

import android.widget.Button;

import com.dalnofen.app.R;
import com.fenbevan.common.counter.MutableInt;

final class RegisterDateListener implements CustomDialogClickListener {

	final RegisterActivity activity;

	RegisterDateListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onClick(CustomDialog dialog, int btnResId, int item) {
		if (btnResId == R.id.idOk) {
			MutableInt year = new MutableInt();
			MutableInt month = new MutableInt();
			MutableInt day = new MutableInt();
			if (dialog.fillDate(year, month, day)) {
				Button btn = (Button)activity.findViewById(R.id.birthday);
				StringBuilder sb = new StringBuilder(32);
				// No zero padding is added here, so each part appears exactly as MutableInt's
				// toString prints it.
				sb.append(year).append('-').append(month).append('-').append(day);
				btn.setText(sb.toString());

				activity.birthYear = year.getValue();
				activity.birthMonth = month.getValue();
				activity.birthDay = day.getValue();
			}
		}
		return true;
	}

}
