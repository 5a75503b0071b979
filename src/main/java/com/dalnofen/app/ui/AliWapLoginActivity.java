/*
 * Opens the Alipay WAP login page in an AlipayLoginWebView driven by AliWapLoginViewClient, with
 * the progress bar shown while it loads.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dalnofen.app.R;

public class AliWapLoginActivity extends BaseActivity {
	ProgressBar progressBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_aliwaplogin);

		progressBar = (ProgressBar)findViewById(R.id.progress);
		final AlipayLoginWebView webView = (AlipayLoginWebView)findViewById(R.id.webView);
		webView.setWebViewClient(new AliWapLoginViewClient(this));
		webView.loadLoginPage();
		// Nothing in this class hides the bar again.
		progressBar.setVisibility(View.VISIBLE);
	}
}
