/*
 * Pulling up for more always ends the list's refresh state at once and shows a toast saying there
 * is no more data. No request is made.
 */
package com.dalnofen.app.ui;

import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.listview.OnLoadMoreListener;

/** 上拉加载更多事件监听类。 */
final class FavoritesLoadMoreListener implements OnLoadMoreListener {

	final FavoritesActivity activity;

	FavoritesLoadMoreListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		/* 提示已经没有可用的新数据 */
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, R.string.have_no_more_data, Toast.LENGTH_SHORT).show();
	}
}
