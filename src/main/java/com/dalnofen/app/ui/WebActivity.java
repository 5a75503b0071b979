/*
 * In-app browser. Each static opener builds a StoredPair whose key is the page title and whose
 * value is the address, then launches this activity with it as launch data. onCreate requires that
 * data, sets the title from key, turns on JavaScript with default caching and app cache off, and
 * loads value. Page and browser callbacks go to WebActivityViewClient and WebActivityChromeClient,
 * each built with this activity.
 */
package com.dalnofen.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcLoginRes;
import com.fenbevan.common.ActivityDataHelper;

/**
 * 查看专门的一个页面
 */
public class WebActivity extends BaseActivity {

	ProgressBar progressBar = null;

	/** 相对于界面，传递过来的参数 */
	private StoredPair infoBean = null;

	/** 浏览器控件 */
	private WebView webView = null;

	/**
	 * 打开帮助页面.
	 * 
	 * @param fromActivity
	 *            打开帮助页面的Activity
	 */
	public static void openHelp(Activity fromActivity) {
		StoredPair bean = new StoredPair();

		bean.key = fromActivity.getString(R.string.str_help);
		bean.value = "http://app.shop.example/APPhelp.htm";
		ActivityDataHelper.startActivityWithData(fromActivity, WebActivity.class, bean);
	}

	/**
	 * 打开二维码页面.
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            二维码页面抬头
	 */
	public static void openQrCode(Activity context, String title) {
		// The query is made from the ad id, version name and phone id, plus fixed media, ad type
		// and OS codes.
		String adid = DHCApp.getAdId();
		String version = DHCApp.getVersionName();
		String phoneId = DHCApp.getPhoneId();
		StringBuilder buffer = new StringBuilder();
		buffer.append("http://app.shop.example/qrcode/sy_index.jsp?");
		buffer.append("media_code=600802");
		buffer.append("&ad_id=").append(adid);
		buffer.append("&ad_type=30");
		buffer.append("&version=").append(version);
		buffer.append("&phone_id=").append(phoneId);
		buffer.append("&mobile_os=2");

		StoredPair bean = new StoredPair();
		bean.key = title;
		bean.value = buffer.toString();

		ActivityDataHelper.startActivityWithData(context, WebActivity.class, bean);
	}

	/**
	 * 显示提示对话框.
	 * 
	 * @param message
	 *            提示内容
	 */
	void showHint(String message) {
		// Builds and shows a new CustomDialog with the hint title and an OK button on each call.
		new CustomDialog(this, R.string.str_hint, R.string.str_ok_text, message, null).show();
	}

	/**
	 * 启动公司介绍页面.
	 * 
	 * @param fromActivity
	 *            打开公司介绍页面的Activity
	 */
	public static void openCompanyIntro(Activity fromActivity) {
		StoredPair bean = new StoredPair();
		bean.key = fromActivity.getString(R.string.company_introduction);
		bean.value = "file:///android_asset/company_intro.htm";
		ActivityDataHelper.startActivityWithData(fromActivity, WebActivity.class, bean);
	}

	/**
	 * 打开签到中心.
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            签到中心页面抬头
	 */
	public static void openCheckIn(Activity context, String title) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("https://app.shop.example");
		buffer.append("/qiandao.jsp");
		DhcLoginRes resObj = LoginManager.getLoginResult();
		// The customer number and token are added only when a login result with data exists.
		// Otherwise the page opens without a query.
		if (resObj != null && resObj.getData() != null) {
			String custNum = resObj.getCust_no();
			String token = resObj.getToken();
			buffer.append("?cust_no=");
			buffer.append(custNum);
			buffer.append("&token=");
			buffer.append(token);
		}

		StoredPair bean = new StoredPair();
		bean.key = title;
		bean.value = buffer.toString();

		ActivityDataHelper.startActivityWithData(context, WebActivity.class, bean);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);

		// 获得传递进来的数据
		Object obj = ActivityDataHelper.getLaunchData(this);
		// Launching without data throws IllegalArgumentException, so every opener must pass a
		// StoredPair.
		if (null != obj) {
			// Launch data of any other type fails this cast with ClassCastException.
			infoBean = (StoredPair) obj;
		}
		else {
			throw new IllegalArgumentException();
		}

		progressBar = (ProgressBar) findViewById(R.id.progress);

		// 设置页面标题名称
		TopControl topControl = (TopControl) findViewById(R.id.topControl);
		topControl.setTitle(infoBean.key);

		// 获得浏览器控件
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Focus is requested both in the normal way and in touch mode.
		webView.requestFocus();
		webView.requestFocusFromTouch();
		// 使用默认缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 禁用APPCACHE
		webView.getSettings().setAppCacheEnabled(false);

		webView.setWebViewClient(new WebActivityViewClient(this));
		webView.setWebChromeClient(new WebActivityChromeClient(this));
		// Scroll bars are drawn over the content inside the padding, so they take no layout width.
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 加载页面
		webView.loadUrl(infoBean.value);
	}

}
