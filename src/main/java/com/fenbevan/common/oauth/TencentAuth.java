/*
 * Keeps a Tencent Weibo OAuth object and posts statuses with it. authorize opens the SDK's
 * authorization web view with a fresh oauth object that carries the client id and secret. The host
 * activity must pass that activity's result into onActivityResult, which stores the returned
 * oauth, stamps issuedAt and tells the ShareCallback. updateStatus then posts on a background
 * thread through TencentPostTask, which reports to the ShareListener held in callback.
 */
package com.fenbevan.common.oauth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fenbevan.common.XmlConfigReader;
import com.fenbevan.common.image.StorageUtil;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import java.io.File;

public final class TencentAuth {
	
	com.tencent.weibo.f.a oauth = null;
	
	private ShareCallback listener = null;
	
	ShareListener callback = null;
	
	private String clientId;
	
	private String clientSecret;
	
	private String redirectUri;
	
	// When oauth's lifetime began: the time its token file was saved, or the time a new one arrived.
	private long issuedAt;

	protected TencentAuth(String clientId, String clientSecret, String redirectUri, com.tencent.weibo.f.a oauth, ShareListener callback) {
		this.oauth = oauth;
		this.callback = callback;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirectUri = redirectUri;
		// File.lastModified gives 0 when the token file is missing, so issuedAt becomes 0 and
		// expiry is counted from the epoch; with any ordinary lifetime isTokenValid is then false.
		this.issuedAt = new File(StorageUtil.getCacheDir(XmlConfigReader.getString("app-cache", "User_Folder")), "tencent_weibo_token.json").lastModified();
	}

	protected final void onActivityResult(int resultCode, Intent data) {
		// Only result code 2 counts as success, and the new oauth comes back as the serializable
		// extra "oauth".
		if (resultCode == 2) {
			com.tencent.weibo.f.a ret = (com.tencent.weibo.f.a) data.getExtras().getSerializable("oauth");
			if (ret == null) {
				this.listener.onFailure("授权失败");
			}
			else {
				oauth = ret;
				// From here on, expiry is measured from the moment this oauth arrived rather than
				// from the file time.
				issuedAt = System.currentTimeMillis();
				if (null != listener) {
					listener.onSuccess(ret);
				}
			}
		}
		else {
			this.listener.onFailure("授权失败");
		}
	}

	protected final void authorize(Activity activity, ShareCallback callback) {
		// Set before launching, so the later onActivityResult reports to this callback; the oauth
		// field itself stays unchanged until that result arrives.
		listener = callback;
		com.tencent.weibo.f.a oauth = new com.tencent.weibo.f.a(redirectUri);
		oauth.e(clientId);
		oauth.f(clientSecret);
		Intent intent = new Intent(activity, OAuthV2AuthorizeWebView.class);
		intent.putExtra("oauth", oauth);
		activity.startActivityForResult(intent, 1);
	}

	public final boolean isTokenValid() {
		boolean ret = false;
		if (null != oauth && !TextUtils.isEmpty(oauth.c())) {
			String expires = oauth.d();
			if (!TextUtils.isEmpty(expires)) {
				// d() is read as seconds. For example, issuedAt 1,000,000 and "7200" give
				// 8,200,000 ms. A non-numeric value throws NumberFormatException.
				long expiresAt = issuedAt + Long.parseLong(expires) * 1000;
				ret = (System.currentTimeMillis() <= expiresAt);
			}
		}
		return ret;
	}

	public final boolean updateStatus(final String content, final String picturePath) {
		boolean ret = false;
		// True means only that the post thread started; success or error arrives later on
		// callback, from that thread. A null or empty picturePath posts text only.
		if (isTokenValid() && !TextUtils.isEmpty(content)) {
			final boolean hasPicture = !TextUtils.isEmpty(picturePath);
			boolean canPost = true;
			if (hasPicture) {
				File file = new File(picturePath);
				if (!file.exists()) {
					canPost = false;
				}
			}
			if (canPost) {
				Thread th = new Thread(new TencentPostTask(this, hasPicture, content, picturePath));
				th.start();
				ret = true;
			}
		}
		return ret;
	}
}
