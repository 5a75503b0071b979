/*
 * Builds a tabbed screen from four hooks that a subclass implements: a tab count, and for each
 * position a title, an indicator text binding and a content Intent. onCreate sets the theme and
 * layout first, then captures the host, the widget and the inflater, then calls setupTabs, and
 * only then adds the tabs, in index order. Each tab gets its own freshly inflated item view, whose
 * TextView the subclass fills. The tab spec is tagged with the tab's title and uses the tab's
 * Intent as its content. selectTab depends on the host field, which is only set during onCreate.
 */
package com.dalnofen.app.api;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalnofen.app.R;

public abstract class TabHostActivity extends TabActivity {

	/**
	 * Implement to return the content Intent for specify tab.
	 * 
	 * @param position tab index, in from 0 to {@link getTabCount}-1.
	 * @return Intent to launch respects Activity.
	 */
	protected abstract Intent getTabContent(int position);
	
	/**
	 * Implement to provide the total count of tabs
	 * @return The tab count.
	 */
	protected abstract int getTabCount();
	
	/**
	 * Implement to bind data for tab view.
	 * 
	 * @param textView TextView of tab to be binded.
	 * @param position tab index, in from 0 to {@link getTabCount}-1.
	 */
	protected abstract void bindTabView(TextView textView, int position);
	
	/**
	 * Implement to provide tag text for specify tab.
	 * 
	 * @param position tab index, in from 0 to {@link getTabCount}-1.
	 * @return Tag text for the tab.
	 */
	protected abstract String getTabTitle(int position);
	
	/**
	 * Override to initialize TabSpecs before addTab()
	 */
	protected void setupTabs() {
	}
	
	/**
	 * Select specify tab.
	 * @param position tab index, in from 0 to {@link getTabCount}-1.
	 */
	public final void selectTab(int position) {
		// Works only after onCreate has stored the host; before that the field is null. The
		// position should lie between 0 and getTabCount()-1.
		tabHost.setCurrentTab(position);
	}
	
	/**
	 * @see {@link android.app.Activity#onCreate(Bundle)}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the views inflated from the layout take
		// their attributes from it.
		setTheme(R.style.Theme_Tabhost);
		setContentView(R.layout.api_tab_host);
		layoutInflater = getLayoutInflater();
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		// This hook runs after the host and widget are known but before any tab is added, so an
		// override can prepare the host first.
		this.setupTabs();
		
        // The count is read once, and each hook is then called with the indexes 0 to count-1; a
        // count of zero or less adds no tabs.
        final int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
        	// A new view is inflated for each tab because one View can serve as the indicator of
        	// only one tab.
        	View view = layoutInflater.inflate(R.layout.api_tab_item, null);
        	bindTabView((TextView)view.findViewById(R.id.tab_item_tv), i);

        	// The title also serves as the tab's tag, so two tabs with equal titles get equal
        	// tags.
        	String tag = getTabTitle(i);
            TabHost.TabSpec spec = tabHost.newTabSpec(tag);
            spec.setIndicator(view);
            spec.setContent(getTabContent(i));
            tabHost.addTab(spec);
        }
	}
	
	/**
	 * Stays null until onCreate assigns it.
	 */
	private TabHost tabHost;
	private TabWidget tabWidget;
	private LayoutInflater layoutInflater;
}
