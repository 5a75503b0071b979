/*
 * Runs one protocol request off the caller's thread. It serializes the payload to JSON with Gson
 * and reads the payload's getProtId and getVersion results reflectively, adding them as query
 * parameters. It then posts the JSON through HttpLoader.fetchText and delivers the outcome as a
 * Message, but only if the Handler can still be reached.
 */
package com.fenbevan.common.image;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbevan.common.NetworkException;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

final class ProtocolRequestThread extends Thread {
  private final Object payload;
  private final int what;
  private final String url;
  private final WeakReference<Handler> handlerRef;

  ProtocolRequestThread(Object payload, int what, String url, WeakReference<Handler> handlerRef) {
    this.payload = payload;
    this.what = what;
    this.url = url;
    this.handlerRef = handlerRef;
  }
  
  @Override
  public final void run() {
	  Gson gson = new Gson();
	  String jsonText = gson.toJson(payload);
	  Message msg = new Message();
	  msg.what = what;
	  msg.obj = null;
	  msg.arg1 = -1;
	  int version = 1;
 	
	  try {
		// If getProtId is absent, arg1 stays -1 and version stays 1; if only getVersion is absent,
		// arg1 keeps the id. Both methods must return an Integer.
		msg.arg1 = (Integer)payload.getClass().getMethod("getProtId").invoke(payload);
		version = (Integer)payload.getClass().getMethod("getVersion").invoke(payload);
	} catch (IllegalArgumentException e1) {
		e1.printStackTrace();
	} catch (IllegalAccessException e1) {
		e1.printStackTrace();
	} catch (InvocationTargetException e1) {
		e1.printStackTrace();
	} catch (NoSuchMethodException e1) {
		e1.printStackTrace();
	}  
	  
	  if(!TextUtils.isEmpty(url)) {
		  try {
			  String txt = HttpLoader.fetchText(new StringBuffer().append(url).append("?protid=").append(msg.arg1)
						.append("&versionNo=").append(version).toString(), jsonText, handlerRef);
			  // On success arg2 is 0 and obj holds the text. Empty text, a network failure or an
			  // empty url leave arg2 at -1 and obj null.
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

	  Handler handler = handlerRef.get();
	  if(handler != null) {
		  handler.sendMessage(msg);
	  }
  }
}
