/*
 * Passes HttpLoader results to a listener on this handler's thread. The handler keeps only a weak
 * reference to the listener, so the listener can be garbage-collected. Once it is gone, incoming
 * messages are ignored.
 */
package com.dalnofen.app.net;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 同HttpLoader的异步请求交互的handler
 * 
 *
 */
final class ResponseHandler extends Handler {

	ResponseHandler(ResponseListener listener) {
		listenerRef = new WeakReference<ResponseListener>(listener);
	}

	@Override
	public final void handleMessage(Message msg) {
		final int what = msg.what;
		final int protocolId = msg.arg1;
		ResponseListener listener = listenerRef.get();
		if (listener != null) {
			// The call counts as successful only when arg2 is zero or more and obj is not null; in
			// every other case the listener receives null, which it treats as failure.
			if (msg.arg2 >= 0 && msg.obj != null) {
				listener.onResponse((String)msg.obj, what, protocolId);
			} else {
				listener.onResponse(null, what, protocolId);
			}
		}
	}

	private WeakReference<ResponseListener> listenerRef = null;

}
