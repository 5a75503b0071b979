/*
 * Intercepts every navigation in the detail page's WebView. When the URL fully matches urlPattern
 * and its first group is non-empty, the activity requests that product instead of loading the
 * page.
 */
package com.dalnofen.app.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;

final class ContentDetailWebViewClient extends WebViewClient {

	final ContentDetailActivity activity;

	ContentDetailWebViewClient(ContentDetailActivity activity) {
		this.activity = activity;
	}

	/* 拦截页面跳转，链接匹配时交给详情页处理 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Matcher m = ContentDetailActivity.urlPattern.matcher(url);
		if (m.matches()) {
			String ctype = m.group(1);
			if (!TextUtils.isEmpty(ctype)) {
				activity.requestProduct(ctype);
			}
		}
		// Returning true for every URL, matched or not, means the WebView never follows a link by
		// itself.
		return true;
	}

}
