/*
 * Called by IconTextListView when a pull-down is released past the threshold.
 */
package com.fenbevan.common.listview;

public interface OnRefreshListener
{
	public void onRefresh();
}
