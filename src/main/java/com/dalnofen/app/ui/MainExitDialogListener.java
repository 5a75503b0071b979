package com.dalnofen.app.ui;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;

/**
 * 退出提示框的回调接口
 */
final class MainExitDialogListener implements CustomDialogClickListener {
	/**
	 * 此回调使用的Activity
	 */
	final MainActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param act 此回调使用的Activity
	 */
	MainExitDialogListener(MainActivity act) {
        super();
		this.activity = act;
    }
	
	/**
	 * 退出Activity
	 * 
	 * @param dialog 提示框
	 * @param buttonId 点击的按钮id
	 * @return true表示提示框要dismiss，false表示不dismiss
	 */
	@Override
	public final boolean onClick(CustomDialog dialog, int buttonId, int idx) {
        // Always returns true, so any button dismisses the dialog; only the OK button exits the
        // app and finishes the activity.
        if (R.id.idOk == buttonId) {
			DHCApp.exitApp();
			activity.finish();
        }
        return true;
	}
}
