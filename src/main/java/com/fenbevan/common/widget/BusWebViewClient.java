package com.fenbevan.common.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps bus page navigation inside the WebView. Loads with certificate errors are cancelled.
 */
final class BusWebViewClient extends WebViewClient
{

	final BusQueryView view;

	BusWebViewClient(BusQueryView paramBusQueryView)
	{
		super();
		view = paramBusQueryView;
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
		// Cancels the load rather than continuing past the certificate error.
		paramSslErrorHandler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView paramWebView, String url)
	{
		// False keeps every URL inside this WebView.
		return false;
	}

}
