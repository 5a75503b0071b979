/*
 * Indicator bound to a ViewPagerExt, following its page changes and refreshable.
 */
package com.fenbevan.common.nevigate;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public abstract void setViewPager(ViewPagerExt view);

	public void refresh();
}
