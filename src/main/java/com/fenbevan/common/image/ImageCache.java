/*
 * Serves images from a file cache. loadImage maps a URL to a URL-encoded file name in the
 * configured Image_Folder, placed on external storage when it is mounted and in the internal cache
 * directory otherwise. It decodes that file when it exists; otherwise it downloads the image
 * through HttpLoader.loadBitmap and stores it with saveBitmap. decodeFile does the decoding for
 * both loadImage and getBitmap, and roundCorners is a standalone drawing helper.
 */
package com.fenbevan.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.fenbevan.common.NetworkException;
import com.fenbevan.common.XmlConfigReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public final class ImageCache {
	  public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
	  /**
	   * Returns a new ARGB_8888 bitmap of the same size and leaves the source untouched. The
	   * canvas starts fully transparent, and a rounded rectangle of radius roundPx marks the
	   * shape. SRC_IN then keeps source pixels only where that shape was drawn, so the corners
	   * stay transparent; under SRC_IN only the paint's alpha counts, not its grey.
	   */
	  public static Bitmap roundCorners(Bitmap bitmap, float roundPx){
		  Bitmap roundCornerBitmap =Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		  
		  Canvas canvas = new Canvas(roundCornerBitmap);
		  Paint paint = new Paint();
		  Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		  RectF rectf = new RectF(rect);
		  
		  paint.setAntiAlias(true);
		  canvas.drawARGB(0, 0, 0, 0);
		  
		  paint.setColor(0xff424242);
		  
		  canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		  canvas.drawBitmap(bitmap, rect, rect, paint);
		  
		  return roundCornerBitmap;
	  }
	  
	public static Bitmap getBitmap(String strImg) {
		return decodeFile(strImg, null);
	}
	
	public static Bitmap loadImage(String imgUrl, Context ctx) {
		Bitmap img = null;
		// URL encoding keeps the result usable as a single file name, for example "a b.png"
		// becomes "a+b.png".
		String fileName = URLEncoder.encode(StorageUtil.getFileName(imgUrl));
		String localImg =  StorageUtil.isExternalStorageMounted() ? StorageUtil.getCachedFolderPath(XmlConfigReader.getString(
				"app-cache", "Image_Folder"))
				+ fileName : StorageUtil.getCacheDir(XmlConfigReader.getString("app-cache", "Image_Folder")) + File.separator + fileName;
		File file = new File(localImg);
		if(file.exists()) {
			localImg = StorageUtil.getCacheDir(XmlConfigReader.getString("app-cache", "Image_Folder")).toString() 
					+ File.separatorChar + fileName;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;	
			img = decodeFile(localImg, options);
		}
		else {
			try {
				img = HttpLoader.loadBitmap(imgUrl);
				// saveBitmap encodes the name itself, so the raw name is passed here.
				saveBitmap(ctx, StorageUtil.getFileName(imgUrl), img);
			}
			catch (NetworkException e) {
				e.printStackTrace();
				return null;
			}
			catch(IOException e) {
				e.printStackTrace();
				// A failed write also discards the bitmap that was already downloaded, so the
				// caller gets null.
				img = null;
			}
		}
	
		return img;
	}
	
	/**
	 * Returns null when the file is missing or decoding runs out of memory, and null options mean
	 * default decoding. The catch-all in finally also absorbs the NullPointerException raised when
	 * the file never opened and ins is still null.
	 */
	private static Bitmap decodeFile(String imgPath, BitmapFactory.Options options) {
		Bitmap img = null;
		FileInputStream ins = null;
		try {
			File file = new File(imgPath);
	        ins = new FileInputStream(file);
	        img = BitmapFactory.decodeStream(ins, null, options);
        }
        catch(FileNotFoundException e) {
        	e.printStackTrace();
        }
        catch(OutOfMemoryError e) {
        	e.printStackTrace();
        }
        finally {
			try {
				ins.close();
			} catch(Exception e) {
				/* do nothing */
			}
		}

		return img;
	}
	  
  /**
   * Compresses at quality 100 into memory and then writes the bytes out; a null bitmap writes
   * nothing. The format is PNG when ".png" appears anywhere in the lowercased name, for example
   * "Logo.PNG" or "x.png.jpg", and JPEG otherwise.
   */
  public static void saveBitmap(Context ctx, String filename, Bitmap bitmap) throws IOException {
	    if(StorageUtil.isExternalStorageMounted()) {
	    	String fn = URLEncoder.encode(filename);
	    	String folder = StorageUtil.getCachedFolderPath(XmlConfigReader.getString("app-cache", "Image_Folder"));
	        String path = new StringBuilder(String.valueOf(folder)).append(fn).toString();
	        if(bitmap != null) {
	          FileOutputStream fOut = new FileOutputStream(path);
	          ByteArrayOutputStream outs = new ByteArrayOutputStream();
	          if(path.toLowerCase().indexOf(".png") != -1)
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outs);
	          else
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outs);
	          fOut.write(outs.toByteArray());
	          fOut.close();
	        }

	    }
	    else if(bitmap != null) {
	      FileOutputStream fOut = new FileOutputStream(new File(StorageUtil.getCacheDir(XmlConfigReader.getString("app-cache", "Image_Folder")), URLEncoder.encode(filename)));
	      ByteArrayOutputStream outs = new ByteArrayOutputStream();
	      if(filename.toLowerCase().indexOf(".png") != -1)
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outs);
	      else
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outs);
	      fOut.write(outs.toByteArray());
	      fOut.close();
	    }
	  }
}
