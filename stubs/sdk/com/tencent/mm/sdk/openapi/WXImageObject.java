// Stand-in for the WeChat SDK's WXImageObject (image content referenced by path).
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;

	public WXImageObject() {
	}

	public void setImagePath(String path) {
		this.imagePath = path;
	}
}
