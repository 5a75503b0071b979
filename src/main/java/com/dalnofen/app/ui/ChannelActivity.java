/*
 * Base for the tab pages. Back presses are ignored while the splash shows or while blockBackKey is
 * set. Otherwise the page asks for quit confirmation, unless confirmQuit is false.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;

import com.dalnofen.app.R;
import com.fenbevan.common.image.KeyboardUtil;

/**
 * 标签页面必须继承该Activity
 */
public class ChannelActivity extends BaseActivity {
	/**
	 * Static, so one value is shared by every channel page.
	 */
	public static boolean splashShowing = true;
	public static boolean blockBackKey = false;
	
	protected boolean launchedFromSplash = false;
	protected boolean confirmQuit = true;

	@Override
	public void onBackPressed() {
		if (splashShowing || blockBackKey) return;
		
		if (confirmQuit) {
			CustomDialog sureQuitDlg = new CustomDialog(this, R.string.str_sure_quit_app,
					new ChannelOkClickListener(this));
			sureQuitDlg.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees skipRegister while it is being created.
		if (!launchedFromSplash)
			skipRegister = true;

		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		KeyboardUtil.hideKeyboard(this);
	}
}
