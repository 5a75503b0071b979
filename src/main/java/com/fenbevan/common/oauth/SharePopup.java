/*
 * Builds a full-screen share window from a layout and wires each channel button the layout
 * contains. It creates a channel object only for buttons whose config keys under "share" are all
 * non-empty and hides the rest. Channel objects start with tokens read from per-channel JSON
 * files, which the matching callbacks rewrite after a login. A click either hands a ready channel
 * to the ShareListener given to show or starts authorization. The host activity must forward
 * onActivityResult here so a pending QQ or Tencent weibo login can finish.
 */
package com.fenbevan.common.oauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.fenbevan.common.ViewIds;
import com.fenbevan.common.XmlConfigReader;
import com.fenbevan.common.image.StorageUtil;

public final class SharePopup {
	// 等待授权结果的渠道
	static int MODE_TENCENT_WEIBO = 0;
	static int MODE_QQ = 1;

    /**
     * Set by the QQ and Tencent click listeners just before authorization, and read by
     * onActivityResult.
     */
    int pendingMode;
	/**
	 * The listener from the latest show call; click handlers do nothing while it is null, and
	 * FinishTask and ErrorTask skip it.
	 */
	ShareListener callback = null;
	WeChatShare weChat = null;
	QQShare qq = null;
	TencentAuth tencentWeibo = null;
	WeiboAuth sinaWeibo = null;
	
	private View weixinButton = null;
	private View sinaButton = null;
	private View qqButton = null;
	private View tencentButton = null;
	
	protected Activity activity;
	private PopupWindow popup;
	/**
	 * Field initializers run before the constructor body, so this listener and its Handler exist
	 * before any channel object receives it.
	 */
	ShareListener defaultListener = new DefaultShareListener(this);
	
	public SharePopup(Activity activity, int layoutId) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(layoutId, null);
		// Focusable and full-screen; the layout is inflated with no parent, so its root layout
		// params are not applied.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable together with outside-touchable lets a touch outside the content
		// dismiss the window.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		// 关闭
		View cancelButton = view.findViewById(ViewIds.shareCancel);
		// Any button lookup returns null when the layout lacks that id; that channel is then never
		// configured, and show ignores it.
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new CancelClickListener(this));
		}
		
		// 分享到QQ
		qqButton = view.findViewById(ViewIds.shareQq);
		if (qqButton != null) {
			qqButton.setOnClickListener(new QQClickListener(this));
		}
		// 分享到新浪
		sinaButton = view.findViewById(ViewIds.shareSina);
		if (sinaButton != null) {
			sinaButton.setOnClickListener(new SinaClickListener(this));
		}
		// 分享到腾讯微博
		tencentButton = view.findViewById(ViewIds.shareTencentWeibo);
		if (tencentButton != null) {
			tencentButton.setOnClickListener(new TencentClickListener(this));
		}
		// 分享到微信
		weixinButton = view.findViewById(ViewIds.shareWeixin);
		if (weixinButton != null) {
			weixinButton.setOnClickListener(new WeixinClickListener(this));
		}
		
		String qqAppId = XmlConfigReader.getStringOrNull("share", "qq_appid");
		String scope = XmlConfigReader.getStringOrNull("share", "qq_scope");
		if (qqButton != null) {
			// If either the app id or the scope is empty, the button is hidden and qq stays null.
			if (TextUtils.isEmpty(qqAppId) || TextUtils.isEmpty(scope)) {
				qqButton.setVisibility(View.GONE);
			} else {
				qqButton.setVisibility(View.VISIBLE);
				if (qq == null) {
					// A missing or empty token file gives a null token, so isTokenValid is false
					// and the first click starts a login.
					QQToken qqToken = loadToken("qq_share_token.json", QQToken.class);
					qq = new QQShare(activity, qqAppId, scope, qqToken, defaultListener);
				}
			}
		}
		
		String consumerKey = XmlConfigReader.getStringOrNull("share", "sina_consumer_key");
		String redirectUrl = XmlConfigReader.getStringOrNull("share", "sina_redirect_url");
		String appSecret = XmlConfigReader.getStringOrNull("share", "sina_app_secret");
		if (sinaButton != null) {
			if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(appSecret)) {
				sinaButton.setVisibility(View.GONE);
			} else {
				sinaButton.setVisibility(View.VISIBLE);
				if (sinaWeibo == null) {
					WeiboToken token = loadToken("xinlang_weibo_token.json", WeiboToken.class);
					sinaWeibo = new WeiboAuth(consumerKey, appSecret, redirectUrl, token, defaultListener);
				}
			}
		}
		
		String tencentAppId = XmlConfigReader.getStringOrNull("share", "tencent_appid");
		String appSecretKey = XmlConfigReader.getStringOrNull("share", "tencent_app_secret");
		String tencentRedirectUrl = XmlConfigReader.getStringOrNull("share", "tencent_redirect_url");
		if (tencentButton != null) {
			if (TextUtils.isEmpty(tencentAppId) || TextUtils.isEmpty(appSecretKey) || TextUtils.isEmpty(tencentRedirectUrl)) {
				tencentButton.setVisibility(View.GONE);
			} else {
				tencentButton.setVisibility(View.VISIBLE);
				if (tencentWeibo == null) {
					// Loaded the same way as the other tokens from the file that
					// TencentWeiboCallback rewrites.
					com.tencent.weibo.f.a token = loadToken("tencent_weibo_token.json", com.tencent.weibo.f.a.class);
					
					tencentWeibo = new TencentAuth(tencentAppId, appSecretKey, tencentRedirectUrl, token, defaultListener);
				}
			}
		}
		
		String weixinAppId = XmlConfigReader.getStringOrNull("share", "weixin_appid");
		if (weixinButton != null) {
			if (TextUtils.isEmpty(weixinAppId)) {
				weixinButton.setVisibility(View.GONE);
			} else {
				weixinButton.setVisibility(View.VISIBLE);
				if (weChat == null) {
					// WeChat needs only the app id and keeps no saved token.
					weChat = new WeChatShare(activity, weixinAppId);
				}
			}
		}
	}
	
	/**
	 * Returns null for a missing or empty file; otherwise Gson fills a new instance of type,
	 * matching JSON fields to class fields by name.
	 */
	private static <T> T loadToken(String filename, Class<T> type) {
		String json = StorageUtil.readUserFile(filename);
		T token = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			token = gson.fromJson(json, type);
		}
		return token;
	}
	
	/**
	 * Calling it while the window is hidden does nothing.
	 */
	public final void dismiss() {
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			}
		}
	}
    
    /**
     * Tencent weibo receives only resultCode and data, while QQ passes all three to the SDK
     * instance created by login.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (MODE_TENCENT_WEIBO == pendingMode) {
			tencentWeibo.onActivityResult(resultCode, data);
		} else if (MODE_QQ == pendingMode) {
	        qq.tencent.onActivityResult(requestCode, resultCode, data);
		}
    }

	public final void show(View parent, ShareListener cb) {
		// With no channel configured, show neither opens the window nor records cb.
		if (qq == null && tencentWeibo == null && weChat == null && sinaWeibo == null) {
			return;
		}
		
		// Replaces any earlier listener, so a pending authorization reports to the newest one.
		callback = cb;
		// Show the share popup
		if (!popup.isShowing()) {
			popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
}
