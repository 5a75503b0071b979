/*
 * Switches one container between a login fragment and a member fragment; at most one of the two
 * references is non-null, and it records which page is showing. checkLoginState runs on resume and
 * whenever the window regains focus, and it replaces the fragment only when the login state
 * disagrees with what is shown. Layout clicks and the web-login result are passed to whichever
 * fragment is current.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;

/**
 * 我的DHC标签页：未登录时显示登录页面，已登录时显示会员信息页面
 */
public class MyDhcActivity extends ChannelActivity implements View.OnClickListener {
	private LoginFragment loginFragment = null;
	private MyDhcFragment myDhcFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydhc);
		new LoginManager(this); // 首次构造时恢复保存的登录信息（记住我）

		TopControl topControl = (TopControl) findViewById(R.id.topControl);
		topControl.hideLeftButton();
		topControl.setClickListener(new MyDhcDialogListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkLoginState();
	}

	/**
	 * 对话框关闭后（如登录失效提示，已清除登录）窗口重新获得焦点，也重新检查
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			checkLoginState();
		}
	}

	private void checkLoginState() {
		// 登录状态可能在其它页面改变，每次显示时重新检查
		boolean loggedIn = LoginManager.isLoggedIn();
		// For example, when the user is logged in and myDhcFragment is already set, nothing
		// happens, so repeated resumes do not rebuild the page.
		if (loggedIn && null == myDhcFragment) {
			onLoginSuccess();
		} else if (!loggedIn && null == loginFragment) {
			showLoginPage();
		}
	}

	/**
	 * 显示登录页面
	 */
	void showLoginPage() {
		myDhcFragment = null;
		loginFragment = new LoginFragment();
		showFragment(loginFragment);
	}

	/**
	 * 登录成功，显示会员信息页面
	 */
	void onLoginSuccess() {
		loginFragment = null;
		myDhcFragment = new MyDhcFragment();
		showFragment(myDhcFragment);
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
	}

	/**
	 * 布局中的android:onClick，转给当前显示的页面处理
	 */
	@Override
	public void onClick(View v) {
		if (null != loginFragment) {
			loginFragment.onClick(v);
		} else if (null != myDhcFragment) {
			myDhcFragment.onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 支付宝网页登录返回的用户ID
		if (1 == requestCode && Activity.RESULT_OK == resultCode && null != loginFragment) {
			loginFragment.startAlipayLogin(data.getStringExtra("userId"));
		}
	}
}
