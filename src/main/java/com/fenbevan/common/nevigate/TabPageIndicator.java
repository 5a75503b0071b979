/*
 * Shows one clickable tab per page of the followed pager, labelled with its page number, in a
 * horizontally scrolling row. refresh throws away and rebuilds every tab from the page count, then
 * selects the pager's current page. onPageSelected marks that one tab selected and smooth-scrolls
 * it to the middle. Scroll progress and state changes are ignored. onMeasure recomputes the
 * package field maxTabWidth before every measure pass.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 标签页面指示器：每页一个标签（TabView，文字为页码），可横向滚动；点击标签切换到该页，
 * 当前页的标签处于选中状态并滚动到中间。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	int maxTabWidth = -1;
	ViewPagerExt viewPager = null;
	OnTabReselectedListener tabReselectedListener = null;
	private final LinearLayout tabLayout;
	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a fixed width the tabs fill it; more than two tabs are capped at 40% of it, two at half.
		boolean exactly = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		// The row fills the viewport only for an exact width, so the weight-1 tabs share it
		// evenly; otherwise it wraps its content and can scroll.
		setFillViewport(exactly);
		int count = tabLayout.getChildCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With an exact width of 500, three or more tabs give 200 and two tabs give 250; an
		// inexact width or a single tab gives -1.
		maxTabWidth = (!exactly || count <= 1) ? -1 : (count > 2 ? width * 2 / 5 : width / 2);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setViewPager(ViewPagerExt view) {
		viewPager = PageIndicatorView.listenTo(this, viewPager, view);
		refresh();
	}

	@Override
	public void refresh() {
		tabLayout.removeAllViews();
		int count = viewPager == null ? 0 : viewPager.getPageCount();
		for (int i = 0; i < count; i++) {
			TabView tab = new TabView(this, getContext());
			tab.index = i;
			tab.setFocusable(true);
			tab.setOnClickListener(tabClickListener);
			// Labels are 1-based page numbers.
			tab.setText(String.valueOf(i + 1));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the pager's current tab selected before the new tabs have been laid out.
		if (viewPager != null)
			onPageSelected(viewPager.getCurrentPage());
		requestLayout();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			// Centres the selected tab: a tab at left 300 and width 100 in a 400-wide view scrolls
			// to 150. Right after refresh the new tabs are not laid out yet, so their left and
			// width are still 0.
			if (i == position)
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
