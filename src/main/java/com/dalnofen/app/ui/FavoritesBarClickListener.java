/*
 * Handles the favorites title bar. Left finishes the activity. Right flips editMode, relabels the
 * right button as finish or edit to match, and refreshes the list so each row rereads the mode.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.R;

/**
 * 收藏页面单击事件监听类。
 */
final class FavoritesBarClickListener implements DialogButtonListener {

	final FavoritesActivity activity;

	FavoritesBarClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogButton which) {
		if (DialogButton.LeftBtn == which) {
			activity.finish();
		}
		else if (DialogButton.RightBtn == which) {
			activity.editMode = !activity.editMode;
			if (activity.editMode) {
				activity.topControl.setRightButtonText(activity.getString(R.string.finish));
			}
			else {
				activity.topControl.setRightButtonText(activity.getString(R.string.edit));
			}
			// Without the refresh, rows already drawn would keep the old arrow or uncollect
			// button.
			activity.refreshList();
		}
	}
}
