/*
 * Pull-to-refresh ends immediately and only shows a toast saying the data is already newest.
 * Nothing is reloaded.
 */
package com.dalnofen.app.ui;

import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.listview.OnRefreshListener;

/** 下拉刷新事件监听类。 */
final class FavoritesRefreshListener implements OnRefreshListener {

	final FavoritesActivity activity;

	FavoritesRefreshListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		/* 提示已经是最新数据 */
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, R.string.is_newest_data, Toast.LENGTH_SHORT).show();
	}
}
