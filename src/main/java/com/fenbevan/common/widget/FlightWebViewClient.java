/*
 * Web view client tied to a FlightQueryView. It forwards page start, page finish and load errors
 * to the default handling, refuses pages with SSL certificate errors, and loads every URL inside
 * the same WebView.
 */
package com.fenbevan.common.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FlightWebViewClient extends WebViewClient
{
	final FlightQueryView view;

	FlightWebViewClient(FlightQueryView view)
	{
		super();
		this.view = view;
	}

	@Override
	public final void onPageFinished(WebView webView,
			String url)
	{
		super.onPageFinished(webView, url);
	}

	@Override
	public final void onPageStarted(WebView webView,
			String url, Bitmap favicon)
	{
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView webView,
			int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(webView, errorCode, description,
 failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView webView,
			SslErrorHandler handler,
			SslError error)
	{
		// Cancelling aborts the load instead of proceeding past the certificate error.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView webView, String url)
	{
		// False means the WebView handles the navigation itself.
		return false;
	}
}
