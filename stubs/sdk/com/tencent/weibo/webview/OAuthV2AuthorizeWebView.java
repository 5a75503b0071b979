// Stand-in for the Tencent Weibo SDK's sign-in page: it signs nobody in and finishes at once with
// RESULT_CANCELED, which the caller reports as a failed sign-in.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.os.Bundle;

public class OAuthV2AuthorizeWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
