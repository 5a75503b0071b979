/*
 * Logs broadcasts from a push service. For a message it logs the text and the custom content. For
 * a receive result it prints the method, error code and content to standard output. For a
 * notification click it logs the intent URI and custom content, and it ignores other actions.
 */
package com.dalnofen.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushMessageReceiver extends BroadcastReceiver{
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);
		
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			String message = intent.getExtras().getString("message_string");
			Log.i(TAG, "onMessage: " + message);
			
			Log.d(TAG, "EXTRA_EXTRA = " +
					intent.getStringExtra("extra_extra_custom_content"));
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			String method = intent
					.getStringExtra("method");
			// The error code defaults to 0 when the extra is absent.
			int error = intent.getIntExtra("error_msg", 0);
			String content = "";
			if (intent.getByteArrayExtra("content") != null) {
				// Content bytes are decoded with the platform default charset; when there is no
				// content it stays empty.
				content = new String(intent.getByteArrayExtra("content"));
			}
			StringBuffer responseString = new StringBuffer();
			responseString.append("method : ").append(method)
					.append("\n result: ").append(error)
					.append("\n content = ").append(content);
			System.out.println(responseString);
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			Log.d(TAG, "intent=" + intent.toUri(0));
			
			Log.d(TAG, "EXTRA_EXTRA = " +
					intent.getStringExtra("extra_extra_custom_content"));
		}
	}
}
