/*
 * Loads images into views from memory or the network only. displayView shows a soft-cached bitmap
 * at once; otherwise it blanks the view and fetches the URL on the instance's five-thread pool,
 * and SimpleImageHandler applies the result. The cache, pool and key map belong to each instance,
 * so separate loaders share nothing.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenbevan.common.NetworkException;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SimpleImageLoader {

	private Map<String, SoftReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	Map<ImageView, String> viewKeys = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * Called from pool threads. On a network error it returns null without caching, and it scales
	 * only when both sizes are positive.
	 */
	final Bitmap loadBitmap(String key, int width, int height) {
		Bitmap ret = null;
		try {
			ret = HttpLoader.loadBitmap(key);
			if (width > 0 && height > 0) {
				ret = Bitmap.createScaledBitmap(ret, width, height, true);
			}
			bitmapCache.put(key, new SoftReference<Bitmap>(ret));
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public final void displayView(String key, ImageView view) {
		this.viewKeys.put(view, key);
		Bitmap bitmap;
		if (this.bitmapCache.containsKey(key)) {
			bitmap = this.bitmapCache.get(key).get();
		} else {
			bitmap = null;
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// Blanking first stops a reused view from showing its previous image while the new one
			// loads.
			view.setImageBitmap(null);
			SimpleImageHandler handler = new SimpleImageHandler(this, view, key);
			this.executor.execute(new SimpleLoadTask(this, key, handler));
		}
	}
}
