/*
 * Gives the library the app's layout resource ids, so code in the common package can inflate these
 * layouts.
 */
package com.fenbevan.common;

import com.dalnofen.app.R;

/**
 * Layouts the library inflates: the IconTextListView header and footer (LinearLayout roots) and
 * the SearchControl content.
 */
public final class LayoutIds {
	public static final int header = R.layout.pull_refresh_header;
	public static final int footer = R.layout.pull_refresh_footer;
	public static final int search_control = R.layout.search_control;
}
