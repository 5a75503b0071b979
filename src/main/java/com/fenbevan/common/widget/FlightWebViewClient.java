package com.fenbevan.common.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Flight pages load inside the WebView. Certificate-error loads are cancelled.
 */
final class FlightWebViewClient extends WebViewClient
{
	final FlightQueryView view;

	FlightWebViewClient(FlightQueryView paramFlightQueryView)
	{
		super();
		view = paramFlightQueryView;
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
		// Cancels the load instead of proceeding past the certificate error.
		paramSslErrorHandler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView paramWebView, String url)
	{
		// False makes the WebView load the URL itself.
		return false;
	}
}
