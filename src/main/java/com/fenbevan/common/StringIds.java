/*
 * Maps the library's string needs to the app's R.string ids, so each entry must point at an
 * existing string resource.
 */
package com.fenbevan.common;

import com.dalnofen.app.R;

/**
 * String resources the library shows: the pull-to-refresh texts of IconTextListView and the
 * share/sign-in messages of the oauth package.
 */
public final class StringIds {
	public static final int pullDownToRefresh = R.string.pullDownToRefresh;
	public static final int releaseToRefresh = R.string.releaseToRefresh;
	public static final int refreshing = R.string.refreshing;
	public static final int pullUpToLoad = R.string.pullUpToLoad;
	public static final int releaseToLoad = R.string.releaseToLoad;
	public static final int loading = R.string.loading;
	// a prefix; the date is appended to it
	public static final int lastUpdated = R.string.lastUpdated;

	/**
	 * The last four are the failure, cancel and weixinNotInstalled messages used by the share and
	 * sign-in code.
	 */
	public static final int shareFailed = R.string.shareFailed;
	public static final int authCanceled = R.string.authCanceled;
	public static final int authFailed = R.string.authFailed;
	public static final int weixinNotInstalled = R.string.weixinNotInstalled;
}
