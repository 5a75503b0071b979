/*
 * Handles the detail page's title bar: a left-button click finishes the activity, and every other
 * button is ignored.
 */
package com.dalnofen.app.ui;

/**
 * 详情页标题栏单击事件监听类。
 */
final class ContentDetailLeftClickListener implements DialogButtonListener {

	final ContentDetailActivity activity;

	ContentDetailLeftClickListener(ContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogButton which) {
		if (DialogButton.LeftBtn == which) {
			activity.finish();
		}
	}
}
