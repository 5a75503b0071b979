/*
 * Builds the tab host from two parallel tables indexed by PageTarget ordinal, registers itself
 * with DHCApp for tab switching, and restores the saved login. A splash layout is laid over the
 * tabs. On first run a guide page sits beneath the splash and is removed through
 * onFirstLoadingFinished; otherwise the whole layout is cleared after a fixed delay. Two static
 * flags on ChannelActivity keep the back key inert while either view is up.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;
import com.dalnofen.app.api.TabHostActivity;
import com.dalnofen.app.home.LoginManager;
import com.fenbevan.common.widget.ZoomCallback;
import com.fenbevan.common.widget.ZoomLayer;

/**
 * 启动页面：五个标签页（顺序同PageTarget），启动时显示闪屏，首次运行时显示引导页
 */
public class MainActivity extends TabHostActivity {
	/** 闪屏的停留时间加缩放动画时间（同activity_main中ZoomLayer的zoomDelay、zoomDuration） */
	private static final int SPLASH_MILLIS = 3000 + 1000;

	/** 各标签页的Activity，顺序同PageTarget */
	private static final Class<?>[] TAB_PAGES = {
		FirstActivity.class,
		CategoryListActivity.class,
		ProductListActivity.class,
		ShoppingCartActivity.class,
		MyDhcActivity.class
	};

	/** 各标签页的标题 */
	private static final int[] TAB_TITLES = {
		R.string.str_tab_first_page,
		R.string.str_tab_category,
		R.string.str_tab_search,
		R.string.str_tab_shopping_cart,
		R.string.str_tab_my_dhc
	};

	/** 闪屏和引导页所在的布局 */
	private FrameLayout splashLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DHCApp.setMainActivity(this);
		new LoginManager(this); // 首次构造时恢复保存的登录信息（记住我）

		// 闪屏结束前不响应返回键
		ChannelActivity.splashShowing = true;
		splashLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
		addContentView(splashLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final ZoomLayer zoomLayer = (ZoomLayer) splashLayout.findViewById(R.id.zoomLayer);
		final ZoomCallback channelListener = new MainChannelListener(this);
		zoomLayer.setOnZoomCompleteListener(new ZoomCallback() {
			@Override
			public void onComplete() {
				channelListener.onComplete();
				// 隐藏的闪屏保留着动画时仍接收触摸，清除后其下的引导页才能滑动
				zoomLayer.clearAnimation();
			}
		});

		if (FirstLoadingPage.isFirstLoading()) {
			// 引导页放在闪屏之下，闪屏消失后显示；引导结束前不响应返回键
			ChannelActivity.blockBackKey = true;
			// Adding at index 0 draws the guide page beneath the splash, so it shows once the
			// splash has zoomed away.
			splashLayout.addView(new FirstLoadingPage(this), 0);
		} else {
			// Without a guide page the overlay is removed after 3000 + 1000 = 4000 ms, when the
			// zoom is over.
			splashLayout.postDelayed(new MainClearViewsRunnable(this, splashLayout), SPLASH_MILLIS);
		}
	}

	/**
	 * 引导页结束，移除闪屏和引导页
	 */
	void onFirstLoadingFinished() {
		splashLayout.post(new MainClearViewsRunnable(this, splashLayout));
	}

	@Override
	public void onBackPressed() {
		// Either flag being set means the splash or the guide page is still up, so back does
		// nothing.
		if (ChannelActivity.splashShowing || ChannelActivity.blockBackKey) return;

		new CustomDialog(this, R.string.str_sure_quit_app, new MainExitDialogListener(this)).show();
	}

	@Override
	protected Intent getTabContent(int position) {
		// Position must be within TAB_PAGES; the page, title and PageTarget tables all share one
		// index.
		return new Intent(this, TAB_PAGES[position]);
	}

	@Override
	protected int getTabCount() {
		return TAB_PAGES.length;
	}

	@Override
	protected void bindTabView(TextView textView, int position) {
		textView.setText(TAB_TITLES[position]);
	}

	@Override
	protected String getTabTitle(int position) {
		// The enum name is used as the tab's title string, so the tab order and the PageTarget
		// order must match.
		return PageTarget.values()[position].name();
	}
}
