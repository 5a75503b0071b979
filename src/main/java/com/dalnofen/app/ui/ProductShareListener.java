/*
 * Supplies product content to the share flows and reports their outcome with toasts. Every share
 * text is the product name, a colon and the summary. The WeChat path shares a web page with the
 * detail link when a share bitmap exists, and plain text otherwise. The Weibo path appends the
 * detail link and attaches the share image path when there is one. The QQ and Tencent callbacks
 * are empty.
 */
package com.dalnofen.app.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.fenbevan.common.oauth.QQShare;
import com.fenbevan.common.oauth.ShareListener;
import com.fenbevan.common.oauth.TencentAuth;
import com.fenbevan.common.oauth.WeChatShare;
import com.fenbevan.common.oauth.WeiboAuth;

final class ProductShareListener implements ShareListener {

	final ProductDetailActivity activity;

	ProductShareListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		Toast.makeText(activity, R.string.share_success_tip, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWeChatShare(WeChatShare wechatShare) {
		Bitmap bm = ProductDetailActivity.getShareBitmap(activity);
		if (bm == null) {
			wechatShare.shareText(activity.productInfo.getProductName() + ":"
					+ activity.productInfo.getProductSummary());
		} else {
			wechatShare.shareWebPage(activity.productInfo.getProductName() + ":"
					+ activity.productInfo.getProductSummary(), "", bm, "http://www.shop.example/gds/detail.jsp?gcd="
					+ activity.productInfo.getProductId());
		}
	}
	@Override
	public void onQQShare(QQShare qqShare) {
	}

	@Override
	public void onSinaShare(WeiboAuth weiboAuth) {
		String fileName = ProductDetailActivity.getShareImagePath(activity);
		// The leading space separates the link from the summary text.
		String statusContent = " http://www.shop.example/gds/detail.jsp?gcd=" + activity.productInfo.getProductId();
		// With no image path, an empty string is passed as the image argument instead of null.
		if (fileName == null) {
			weiboAuth.updateStatus(activity.productInfo.getProductName()
					+ ":" + activity.productInfo.getProductSummary() + statusContent, "");
		} else {
			weiboAuth.updateStatus(activity.productInfo.getProductName()
					+ ":" + activity.productInfo.getProductSummary() + statusContent, fileName);
		}
	}

	@Override
	public void onTencentShare(TencentAuth tencentAuth) {
	}
}
