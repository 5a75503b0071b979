/*
 * Builds WeChat media messages for text, web pages and local images, and sends each through one
 * request path that creates the SDK API object on first use. Images are turned into PNG thumbnails
 * of at most 120 pixels on the longer side. Text and web pages pass true for toMoments and images
 * pass false. Each share method returns false without sending when its inputs are unusable.
 */
package com.fenbevan.common.oauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class WeChatShare {
	private String appId;
	private Context context;
	private com.tencent.mm.sdk.openapi.b api = null;
	
	protected WeChatShare(Context context, String appid) {
		this.appId = appid;
		this.context = context;
	}
	
	/**
	 * Keeps the aspect ratio with the longer side at 120, e.g. 300 x 600 gives 60 x 120 and a
	 * square gives 120 x 120; smaller images are scaled up too.
	 */
	private static Bitmap scaleThumbnail(Bitmap bmp) {
		int tw = 120;
		int th = 120;
		int w = bmp.getWidth();
    	int h = bmp.getHeight();
    	if (w < h) {
    		// Multiplying before dividing keeps integer precision: 120*300/600 is 60, while
    		// 300/600*120 would be 0.
    		tw = 120 * w / h;
    	} else {
    		th = 120 * h / w;
    	}
    	return Bitmap.createScaledBitmap(bmp, tw, th, true);
	}

	private void sendMessage(WXMediaMessage obj, boolean toMoments) {
		com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
		req.a = "fenbevan" + String.valueOf(System.currentTimeMillis());
		req.b = obj;
		req.c_3 = toMoments ? 1 : 0;
		
		// The API object is created on the first send and reused afterwards.
		if (this.api == null) {
			this.api = com.tencent.mm.sdk.openapi.e.a(this.context, this.appId);
		}
		this.api.a(req);
	}
	
	public final boolean shareText(String val) {
		// The assert fires only when assertions are enabled; in normal runs the check below
		// returns false instead.
		assert (!TextUtils.isEmpty(val));
		if (TextUtils.isEmpty(val)) {
			return false;
		}
		WXTextObject textObject = new WXTextObject(val);
		WXMediaMessage obj = new WXMediaMessage(textObject);
		obj.description = val;
		sendMessage(obj, true);
		return true;
	}
	
	/**
	 * Recycles the bitmap it is given, so callers must not use it afterwards; PNG is lossless, so
	 * the quality value of 100 has no effect.
	 */
	private static byte[] compressToPng(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
    	bmp.recycle();
    	byte[] result = baos.toByteArray();
    	// Closing a ByteArrayOutputStream has no effect, so the catch is only formal.
    	try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
	}
	
	public final boolean shareWebPage(String title, String desc, Bitmap thumbnail, String url) {
		assert (!TextUtils.isEmpty(url));
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// At least one of title, description or thumbnail must be present; a url with only a
		// thumbnail is accepted.
		assert (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc) || thumbnail != null);
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && thumbnail == null) {
			return false;
		}
		
		WXWebpageObject webpageObj = new WXWebpageObject(url);
		WXMediaMessage obj = new WXMediaMessage(webpageObj);
		if (thumbnail != null) {
			Bitmap bmp = scaleThumbnail(thumbnail);
			byte[] bytes = compressToPng(bmp);
	    	obj.thumbData = bytes;
		}
		if (!TextUtils.isEmpty(title)) {
			obj.title = title;
		}
		if (!TextUtils.isEmpty(desc)) {
			obj.description = desc;
		}
		sendMessage(obj, true);
		return true;
	}

	/**
	 * Returns false for an empty path, a missing file or one that does not decode as an image. The
	 * full image is referenced by path, and only a scaled PNG thumbnail is sent inline.
	 */
	public final boolean shareImage(String imgPath) {
		boolean result = false;
		if (!TextUtils.isEmpty(imgPath)) {
			File file = new File(imgPath);
			if (file.exists()) {
				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(imgPath);
				WXMediaMessage obj = new WXMediaMessage(imgObj);
				Bitmap bmp = BitmapFactory.decodeFile(imgPath);
				if (bmp == null) {
					return false;
				}
				Bitmap scaled = scaleThumbnail(bmp);
				byte[] bytes = compressToPng(scaled);
		    	obj.thumbData = bytes;
				sendMessage(obj, false);
				result = true;
			}
		}
		return result;
	}
	
    /**
     * Scans the full installed package list for an exact package-name match and stops at the first
     * one found.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        
        boolean result = false;
        for (PackageInfo p : packages) {
            if (p.packageName.compareTo("com.tencent.mm") == 0) {
                result = true;
                break;
            }
        }
        return result;
    }
}
