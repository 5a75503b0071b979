/*
 * Runs on an ImageLoader pool thread. It fetches the bitmap for its URL and sends it to the
 * CallbackHandler, or sends null on a network error.
 */
package com.fenbevan.common.image;

import android.os.Handler;
import android.os.Message;

final class CallbackLoadTask implements Runnable {

	final ImageLoader loader;
	private final int height;
	private final String key;
	private final int width;
	private final Handler handler;

	CallbackLoadTask(ImageLoader loader, String key, Handler handler) {
		this.loader = loader;
		this.key = key;
		this.width = 0;
		this.height = 0;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		msg.obj = ImageLoader.loadBitmap(this.key, this.width, this.height);
		this.handler.sendMessage(msg);
	}
}
