/*
 * Fetches the bitmap for one key on a SimpleImageLoader pool thread and sends it, possibly null,
 * to the handler. Width and height are fixed at 0, so nothing is scaled.
 */
package com.fenbevan.common.image;

import android.os.Handler;
import android.os.Message;

final class SimpleLoadTask implements Runnable {

	final SimpleImageLoader loader;
	final int height;
	final String key;
	final int width;
	final Handler handler;

	SimpleLoadTask(SimpleImageLoader loader, String key, Handler handler) {
		this.loader = loader;
		this.key = key;
		this.width = 0;
		this.height = 0;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		msg.obj = loader.loadBitmap(this.key, this.width, this.height);
		this.handler.sendMessage(msg);
	}
}
