/*
 * Web view client tied to a TrainQueryView. It lets the default WebViewClient handle page start,
 * page finish and load errors, cancels any page with an SSL certificate error, and keeps all URL
 * loading inside the WebView.
 */
package com.fenbevan.common.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TrainWebViewClient extends WebViewClient
{

	final TrainQueryView owner;

	TrainWebViewClient(TrainQueryView owner)
	{
		super();
		this.owner = owner;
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
		// Cancelling the handler stops the load rather than proceeding despite the certificate
		// error.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView webView, String url)
	{
		// Returning false tells the WebView to load the URL itself.
		return false;
	}
}
