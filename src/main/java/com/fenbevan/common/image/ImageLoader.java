/*
 * Loads bitmaps by URL for image views or callbacks. It tries a soft-referenced memory cache
 * first, then a file in the image cache folder, then the network on a five-thread pool. Network
 * results come back through ImageViewHandler or CallbackHandler. Those handlers check the static
 * key maps, so a view or callback reused for a newer URL ignores older results. All caches and
 * maps are static and shared by every instance, and each constructor call rereads the image folder
 * name.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenbevan.common.NetworkException;
import com.fenbevan.common.XmlConfigReader;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unused")
public final class ImageLoader {

	private static String imageFolder = null;
	/**
	 * Values are soft references, so an entry can be cleared under memory pressure and then counts
	 * as a miss.
	 */
	private static Map<String, SoftReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

	/**
	 * Holds the latest URL requested per callback or view, which the handlers read to discard
	 * stale results. The weak keys drop an entry once its target is collected.
	 */
	static Map<BitmapCallback, String> callbackKeys = Collections.synchronizedMap(new WeakHashMap<BitmapCallback, String>());
	static Map<ImageView, String> imageViewKeys = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static Map<View, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<View, String>());

	// Shown while the real image is loading; never assigned, so it stays null
	private Bitmap defaultBitmap;

	public ImageLoader() {
		imageFolder = XmlConfigReader.getString("app-cache", "Image_Folder");
	}

	private static Bitmap getCachedBitmap(String url) {
		Bitmap ret = null;
		if (bitmapCache.containsKey(url)) {
			ret = bitmapCache.get(url).get();
		}
		return ret;
	}

	/**
	 * Runs on pool threads and scales only when both sizes are positive. The tasks pass 0 and 0,
	 * so bitmaps keep their downloaded size. On a network error it returns null and caches
	 * nothing.
	 */
	static Bitmap loadBitmap(String url, int width, int height) {
		Bitmap ret = null;
		try {
			ret = HttpLoader.loadBitmap(url);
			if (width > 0 && height > 0) {
				ret = Bitmap.createScaledBitmap(ret, width, height, true);
			}
			bitmapCache.put(url, new SoftReference<Bitmap>(ret));
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public final void displayView(final String url, final ImageView imageView) {
		// Recorded first so that a load still in flight for an earlier URL is ignored when it
		// completes.
		imageViewKeys.put(imageView, url);
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// The disk file is the URL's last path segment, URL-encoded, inside the image folder;
			// for example, .../img/photo.jpg looks for photo.jpg.
			String filename = URLEncoder.encode(StorageUtil.getFileName(url));
			String cacheFile = StorageUtil.getCacheDir(imageFolder)
					+ File.separator + filename;
			File currentCache = new File(cacheFile);
			if (currentCache.exists()) {
				bitmap = ImageCache.getBitmap(cacheFile);
				bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageBitmap(defaultBitmap);
				ImageViewHandler imageViewHandler = new ImageViewHandler(
						this, imageView, url);
				threadPool.execute(new ViewLoadTask(this, url,
						imageViewHandler));
			}
		}
	}

	public final void displayCallback(String url, BitmapCallback callback) {
		callbackKeys.put(callback, url);
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null) {
			callback.onBitmapLoaded(bitmap);
		} else {
			String filename = URLEncoder.encode(StorageUtil.getFileName(url));
			String cacheFile = StorageUtil.getCacheDir(imageFolder)
					+ File.separator + filename;
			File currentCache = new File(cacheFile);
			if (currentCache.exists()) {
				bitmap = ImageCache.getBitmap(cacheFile);
				bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
				callback.onBitmapLoaded(bitmap);
			} else {
				callback.onBitmapLoaded(defaultBitmap);
				CallbackHandler callbackHandler = new CallbackHandler(this,
						callback, url);
				threadPool.execute(new CallbackLoadTask(this, url,
						callbackHandler));
			}
		}
	}
}
