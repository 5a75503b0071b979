/*
 * Hands a bitmap loaded on a pool thread to a callback on the handler's thread, then writes it to
 * the image disk cache. A result is dropped if the callback has since been bound to another URL.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.fenbevan.common.AppConfig;

import java.io.IOException;

final class CallbackHandler extends Handler {

	final ImageLoader loader;
	private final BitmapCallback callback;
	private final String key;

	CallbackHandler(ImageLoader loader, BitmapCallback callback, String key) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		// displayCallback overwrites this key on each call, so only the newest request for this
		// callback gets through.
		String latestKey = ImageLoader.callbackKeys.get(this.callback);
		if (latestKey == null || !latestKey.equals(this.key))
			return;
		if (msg.obj != null && this.callback != null) {
			this.callback.onBitmapLoaded((Bitmap) msg.obj);
			try {
				ImageCache.saveBitmap(AppConfig.getContext(),
						StorageUtil.getFileName(this.key),
						(Bitmap) msg.obj);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
