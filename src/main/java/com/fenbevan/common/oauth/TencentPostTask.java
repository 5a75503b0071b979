package com.fenbevan.common.oauth;

import com.google.gson.Gson;

/**
 * Runs the post away from the caller's thread. callback methods are invoked on this worker thread.
 */
final class TencentPostTask implements Runnable {
	
	final TencentAuth outer;
	private final boolean hasPicture;
	private final String content;
	private final String picturePath;

	TencentPostTask(TencentAuth outer, boolean hasPicture, String content, String picturePath) {
		this.outer = outer;
		this.hasPicture = hasPicture;
		this.content = content;
		this.picturePath = picturePath;
	}

	@Override
	public final void run() {
		try {
			com.tencent.weibo.a.c tblog = new com.tencent.weibo.a.c("2.a");
			String ret = null;
			if (hasPicture) {
				ret = tblog.a(outer.oauth, "json", content, "127.0.0.1",
					"", "",
					picturePath, "");
			}
			else {
				ret = tblog.a(outer.oauth, "json", content, "127.0.0.1",
					"", "",
					"");
			}
			tblog.a();
			Gson gson = new Gson();
			// A null or empty response makes fromJson return null. The exception that follows is
			// caught below and reported as an error.
			TencentResponse obj = gson.fromJson(ret, TencentResponse.class);
			// Result code 0 is success. Any other code forwards errorMessage.
			if (0 == obj.resultCode) {
				if (null != outer.callback) {
					outer.callback.onFinish();
				}
			}
			else {
				if (null != outer.callback) {
					outer.callback.onError(obj.errorMessage);
				}
			}
		}
		catch (Exception e) {
			// Any failure is printed and reported to callback as an error.
			e.printStackTrace();
			if (null != outer.callback) {
				outer.callback.onError(e.getMessage());
			}
		}
	}
}
