package com.fenbevan.common.scroll;

/**
 * ScrollController reports state changes through onStateChange. Offsets are read from its
 * getX/getY.
 */
public interface ScrollListener {

	void onScroll(int dx, int dy);

	/**
	 * 滚动状态改变时调用
	 * 
	 * @see ScrollController
	 */
	void onStateChange(ScrollState scrollState);

	/**
	 * 滑动开始时调用
	 * 
	 * @see ScrollController
	 */
	void onScrollStart();

	/**
	 * 滑动结束时调用
	 * 
	 * @see ScrollController
	 */
	void onScrollStop();

	/**
	 * 判断滑动方向是否为可移动
	 */
	boolean canScrollTo(int dx, int dy);

}
