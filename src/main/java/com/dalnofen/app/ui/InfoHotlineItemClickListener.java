package com.dalnofen.app.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 当Item发生点击时的回调接口
 */
final class InfoHotlineItemClickListener implements AdapterView.OnItemClickListener {
	final InfoHotlineActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param act 此回调所做用的Activity
	 */
	InfoHotlineItemClickListener(InfoHotlineActivity act) {
		this.activity = act;
	}
	
	/**
	 * 回调函数，当ListView里的某个Item被点击时，执行此方法内容
	 * 
	 * @param parent 里面有点击Item的View
	 * @param view 被点击的Item
	 * @param position 被点击的index(从0开始)
	 * @param id 被点击Item的row id
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is shifted down by one before dialing, so the row at position 1 dials
		// entry 0.
		activity.onItemSelected(position - 1);
	}
}
