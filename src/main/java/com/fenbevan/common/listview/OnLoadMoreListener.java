/*
 * Called by IconTextListView when a pull-up is released past the threshold.
 */
package com.fenbevan.common.listview;

public interface OnLoadMoreListener
{
	public void onLoadMore();
}
