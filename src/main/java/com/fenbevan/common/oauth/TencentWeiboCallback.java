/*
 * Completes a Tencent weibo authorization. On success it saves any token as JSON to the file
 * SharePopup loads at construction and hands tencentWeibo to the listener. On failure it reports a
 * canceled message when info is null and a failed message otherwise. Either way the popup is
 * dismissed.
 */
package com.fenbevan.common.oauth;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.fenbevan.common.StringIds;
import com.fenbevan.common.image.StorageUtil;

final class TencentWeiboCallback implements ShareCallback {
	final SharePopup owner;

	TencentWeiboCallback(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object token) {
		if (token != null) {
			StorageUtil.writeUserFile("tencent_weibo_token.json", new Gson().toJson(token));
		}
		
		owner.callback.onTencentShare(owner.tencentWeibo);
		owner.dismiss();
	}

	@Override
	public final void onFailure(String info) {
		Resources res = owner.activity.getResources();
		String value = null;
		if (info == null) {
			value = res.getString(StringIds.authCanceled);
		} else {					
			value = res.getString(StringIds.authFailed);
		}
		owner.callback.onError(value);
		owner.dismiss();
	}	
}
