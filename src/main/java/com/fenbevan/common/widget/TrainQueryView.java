/*
 * Web view that, when built from a layout, takes focus and installs a TrainWebViewClient. Outside
 * the layout editor it also enables JavaScript and caching, then loads a fixed query page.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TrainQueryView extends WebView 
{
	public TrainQueryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setupWebView();
	}

	public TrainQueryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		setupWebView();
	}

	private void setupWebView()
	{
		//take focus
		requestFocus();
		
		/*
		 * Set client
		 */
		setWebViewClient(new TrainWebViewClient(this));		

		// isInEditMode is true in the layout preview, so the settings are skipped there.
		if(!isInEditMode())
		{
			getSettings().setJavaScriptEnabled(true);
			//caching
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			getSettings().setAppCacheEnabled(true);
		}
		
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		loadUrl("http://m.8684.cn/hc");
	}
}
