/*
 * Binds one icon URL to one ImageView. The constructor starts the load through the owner's
 * imageCache, and a non-null bitmap passed back is set on the view; a null one leaves the view
 * unchanged.
 */
package com.dalnofen.app.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenbevan.common.image.BitmapCallback;

final class IconLoader implements BitmapCallback {
	private ImageView imageView = null;

	final FirstPageIcons owner;

	IconLoader(FirstPageIcons owner, String url, ImageView view) {
		this.owner = owner;
		imageView = view;
		owner.imageCache.displayCallback(url, this);
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (null != bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
