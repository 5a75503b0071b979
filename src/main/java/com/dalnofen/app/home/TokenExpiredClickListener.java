/*
 * Button handler for LoginManager's expired-token dialog. Any button clears the shared login
 * result without touching saved properties and switches to the MY_DHC page; every click returns
 * true.
 */
package com.dalnofen.app.home;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.ui.CustomDialog;
import com.dalnofen.app.ui.CustomDialogClickListener;

final class TokenExpiredClickListener implements CustomDialogClickListener {

	final LoginManager owner;

	TokenExpiredClickListener(LoginManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onClick(CustomDialog dlg, int buttonType, int buttonId) {
		// 清除掉登录标记
		LoginManager.loginResult = null;
		// 非自动登录
		// 自动登录（未点记住）
		// 不管是哪种状态，Token过期（后台）后都让重新登录，也即从我的DHC进入登录页
		DHCApp.switchTo(PageTarget.MY_DHC);
		return true;
	}

}
