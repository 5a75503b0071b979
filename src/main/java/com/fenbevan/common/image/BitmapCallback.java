/*
 * Receives a bitmap once an image loader has one for a URL.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
	
	void onBitmapLoaded(Bitmap bitmap);
}
