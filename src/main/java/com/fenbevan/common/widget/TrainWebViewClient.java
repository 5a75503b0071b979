package com.fenbevan.common.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every URL inside the WebView and refuses pages with certificate errors. The other
 * callbacks keep default behaviour.
 */
final class TrainWebViewClient extends WebViewClient
{

	final TrainQueryView owner;

	TrainWebViewClient(TrainQueryView paramTrainQueryView)
	{
		super();
		owner = paramTrainQueryView;
	}

	@Override
	public final void onPageFinished(WebView paramWebView,
			String url)
	{
		 super.onPageFinished(paramWebView, url);
	}

	@Override
	public final void onPageStarted(WebView paramWebView,
			String url, Bitmap paramBitmap)
	{
		 super.onPageStarted(paramWebView, url, paramBitmap);
	}

	@Override
	public final void onReceivedError(WebView paramWebView,
			int errorCode, String description, String failingUrl)
	{
	 super.onReceivedError(paramWebView, errorCode, description,
		 failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView paramWebView,
			SslErrorHandler paramSslErrorHandler,
			SslError paramSslError)
	{
		// Aborts the load instead of proceeding past the certificate error. The page is not shown.
		paramSslErrorHandler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView paramWebView, String url)
	{
		// False lets the WebView load the URL itself rather than handing it to another app.
		return false;
	}
}
