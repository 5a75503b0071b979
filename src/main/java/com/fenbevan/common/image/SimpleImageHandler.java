/*
 * Shows a bitmap from SimpleLoadTask in its view on the handler's thread. It skips the bitmap when
 * the loader's viewKeys now holds a different URL for that view, and unlike ImageViewHandler it
 * saves nothing to disk.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class SimpleImageHandler extends Handler {

	final SimpleImageLoader loader;
	final ImageView imageView;
	final String key;

	SimpleImageHandler(SimpleImageLoader loader, ImageView view,
			String key) {
		this.loader = loader;
		this.imageView = view;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		String latestKey = this.loader.viewKeys.get(this.imageView);
		if (latestKey == null || !latestKey.equals(this.key))
			return;
		if (msg.obj != null && this.imageView != null) {
			this.imageView.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
