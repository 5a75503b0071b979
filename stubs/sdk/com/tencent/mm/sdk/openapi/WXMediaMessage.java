// Stand-in for the WeChat SDK's WXMediaMessage (message sent to WeChat).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** Content of a message: text, web page or image. */
	public interface IMediaObject {
	}
}
