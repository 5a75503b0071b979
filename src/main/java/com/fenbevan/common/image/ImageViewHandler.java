/*
 * Applies a bitmap from ViewLoadTask to its view on the handler's thread, unless the view has
 * since been asked for another URL. It then saves the bitmap to disk under the URL's file name.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

final class ImageViewHandler extends Handler {

	final ImageLoader loader;
	private final ImageView imageView;
	private final String key;

	ImageViewHandler(ImageLoader loader, ImageView imageView, String key) {
		this.loader = loader;
		this.imageView = imageView;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		String latestKey = ImageLoader.imageViewKeys.get(this.imageView);
		if (latestKey == null || !latestKey.equals(this.key))
			return;
		if (msg.obj != null && this.imageView != null) {
			this.imageView.setImageBitmap((Bitmap) msg.obj);
			// A failed save is only logged, and the view still shows the image.
			try {
				ImageCache.saveBitmap(this.imageView.getContext(),
						StorageUtil.getFileName(this.key),
						(Bitmap) msg.obj);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
