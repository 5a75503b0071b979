package com.dalnofen.app.ui;

import android.widget.FrameLayout;

/**
 * 移除布局中添加的所有View
 */
final class MainClearViewsRunnable implements Runnable {
	/**
	 * 此回调使用的Activity
	 */
	final MainActivity activity;
	
	/**
	 * 要清空的布局
	 */
	final FrameLayout layout;
	
	/**
	 * 构造函数
	 * 
	 * @param act 此回调使用的Activity
	 * @param layout 要清空的布局
	 */
	MainClearViewsRunnable(MainActivity act, FrameLayout layout) {
		super();
		this.activity = act;
		this.layout = layout;
	}
	
	/**
	 * 移除布局中添加的所有对象
	 */
	@Override
    public final void run() {
    	// Removes every child view at once; the layout itself stays and can be filled again.
    	layout.removeAllViews();
    }
}
