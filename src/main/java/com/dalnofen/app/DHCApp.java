/*
 * Keeps the app-wide state in static fields that onCreate fills once per process. The config.xml
 * asset is loaded first, then the version name and ad_id metadata are read, and the image loader
 * and shopping cart are created. Static getters hand these out, and the device id is fetched on
 * first use with the stored instance as context. setMainActivity stores a weak reference to the
 * tab page so that switchTo can close stacked pages and select a tab. exitApp closes the pages,
 * ends the session and drops that reference.
 */
package com.dalnofen.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.home.ShoppingCart;
import com.dalnofen.app.net.AppMetaData;
import com.dalnofen.app.ui.BaseActivity;
import com.dalnofen.app.ui.MainActivity;
import com.fenbevan.common.AppConfig;
import com.fenbevan.common.image.ImageLoader;
import com.fenbevan.common.image.PhoneUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 应用程序：读取配置，持有全局的图片加载器和购物车，提供版本、广告、终端信息及标签页切换
 */
public final class DHCApp extends Application {
	/**
	 * Set in onCreate after the config loads; getPhoneId passes it as the context, so it is only
	 * usable once the application has been created.
	 */
	private static DHCApp instance = null;

	/** 全局图片加载器 */
	private static ImageLoader imageLoader = null;

	/** 全局购物车 */
	private static ShoppingCart shoppingCart = null;

	/** 版本名称（AndroidManifest的versionName） */
	private static String versionName = null;

	/** 广告渠道号（AndroidManifest的meta-data "ad_id"） */
	private static String adId = null;

	/** 终端编号，第一次用到时取得 */
	private static String phoneId = null;

	/** 收藏是否已从服务器更新过 */
	private static boolean favoritesUpdated = false;

	/** 主页面（标签页），用于切换标签 */
	private static WeakReference<MainActivity> mainActivity = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// 配置必须最先读取，其它模块都依赖它
		try {
			AppConfig.init(this, getAssets().open("config.xml"));
		} catch (IOException e) {
			// A missing or unreadable config stops startup, because the other modules depend on
			// it.
			throw new RuntimeException(e);
		}
		instance = this;

		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, getVersionName returns null.
			versionName = null;
		}
		adId = AppMetaData.getMetaData(this, "ad_id");
		phoneId = null;
		favoritesUpdated = false;
		mainActivity = null;

		imageLoader = new ImageLoader();
		shoppingCart = new ShoppingCart();
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static ShoppingCart getShoppingCart() {
		return shoppingCart;
	}

	public static String getVersionName() {
		return versionName;
	}

	public static String getAdId() {
		return adId;
	}

	public static String getPhoneId() {
		// The id is fetched once and cached; if the fetch returns null, the next call tries again.
		if (null == phoneId) {
			phoneId = PhoneUtils.getDeviceId(instance);
		}
		return phoneId;
	}

	/**
	 * 全局活动代码，结算时订单没有活动代码时使用；没有设置它的地方，总是""
	 */
	public static String getActivityCode() {
		return "";
	}

	/**
	 * 没有标记同步完成的地方，总是false：购物车页面每次显示都向服务器同步商品信息
	 */
	public static boolean isCartSynced() {
		return false;
	}

	/**
	 * 收藏已从服务器更新过时不再更新
	 */
	public static boolean skipFavoritesUpdate() {
		return favoritesUpdated;
	}

	/**
	 * 收藏列表已按服务器的最新数据更新并保存
	 */
	public static void notifyFavoritesChanged() {
		favoritesUpdated = true;
	}

	/**
	 * 关闭标签页之上打开的所有页面
	 */
	public static void clearHistory() {
		BaseActivity.finishAll();
	}

	/**
	 * 请求登录：我的DHC标签在未登录时显示登录页，这里先关闭标签页之上的页面
	 */
	public static void requestLogin() {
		clearHistory();
	}

	/**
	 * 退出时结束会话（是否保留登录由自动登录/记住登录决定）
	 */
	public static void logout() {
		LoginManager.expireSession();
	}

	/**
	 * 退出应用：关闭所有页面并结束会话
	 */
	public static void exitApp() {
		clearHistory();
		logout();
		mainActivity = null;
	}

	/**
	 * 切换到指定标签页（先关闭标签页之上的页面）
	 */
	public static void switchTo(PageTarget target) {
		// This is null before the main activity registers and after exitApp, and empty once the
		// activity has been collected; in all of these cases switchTo does nothing.
		MainActivity main = null == mainActivity ? null : mainActivity.get();
		if (null != main) {
			clearHistory();
			// The enum ordinal is used as the tab index, so PageTarget has to keep the same order
			// as MainActivity's tabs.
			main.selectTab(target.ordinal());
		}
	}

	/**
	 * 主页面创建时登记自己，以便切换标签
	 */
	public static void setMainActivity(MainActivity activity) {
		// The reference is weak so that this static field does not keep a destroyed activity
		// alive.
		mainActivity = new WeakReference<MainActivity>(activity);
	}

}
