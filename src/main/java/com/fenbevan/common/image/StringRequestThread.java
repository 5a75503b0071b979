/*
 * Posts a payload serialized to JSON with Gson to a URL on its own thread and sends the result to
 * a strongly held Handler. arg1 stays -1; arg2 is 0 with the text in obj on success and -1
 * otherwise.
 */
package com.fenbevan.common.image;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbevan.common.NetworkException;

final class StringRequestThread extends Thread {
  private final Object payload;
  private final int what;
  private final String url;
  private final Handler handler;

  StringRequestThread(Object payload, int what, String url, Handler handler) {
    this.payload = payload;
    this.what = what;
    this.url = url;
    this.handler = handler;
  }
  
  @Override
  public final void run() {
	  Gson gson = new Gson();
	  String jsonText = gson.toJson(payload);
	  Message msg = new Message();
	  msg.what = what;
	  msg.obj = null;
	  msg.arg1 = -1;
 	  
	  if(!TextUtils.isEmpty(url)) {
		  try {
			  // With a null handler reference, fetchText has no reason to stop early and runs
			  // through all its attempts.
			  String txt = HttpLoader.fetchText(url, jsonText, null);
			  if(!TextUtils.isEmpty(txt)) {
				  msg.obj = txt;
				  msg.arg2 = 0;
			  }
			  else {
				  msg.arg2 = -1;
			  }
		} catch (NetworkException e) {
			e.printStackTrace();
			msg.arg2 = -1;
		}
	  }
	  else {
		  msg.arg2 = -1;
	  }

	  handler.sendMessage(msg);
  }
}
