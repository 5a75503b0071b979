/*
 * Dialog that sends the back key through its owning CustomDialog, so back acts like the matching
 * button and the owner's listener can keep the dialog open.
 */
package com.dalnofen.app.ui;

import android.app.Dialog;
import android.content.Context;

import com.dalnofen.app.R;

/**
 * 构造BackPress处理的Dialog
 */
final class BackPressDialog extends Dialog {
	/**
	 * 引发dialog创建的CustomDialog对象
	 */
	final CustomDialog owner;
	
	/**
	 * CustomDialog构造函数
	 * 
	 * @param dialog 自定义的基于Dialog Theme的Dialog
	 * @param context 运行Dialog的Activity
	 */
	public BackPressDialog(CustomDialog dialog, Context context) {
        super(context, R.style.dialog);
        this.owner = dialog;
    }
	
	/**
	 * 按返回键时：带Cancel按钮的Dialog按Cancel处理，
	 * 只有Ok按钮的Dialog按Ok处理，其它Dialog直接消失。
	 */
    @Override
    public final void onBackPressed() {
    	// With no listener there is nothing to ask, so every layout simply closes.
    	if(owner.listener == null) {
    		owner.dismiss();
    		return;
    	}
    	
    	// Layouts other than the three matched below, such as the date picker, keep this true and
    	// just close.
    	boolean shouldDismiss = true;
    	if(owner.layoutId == R.layout.dialog_ok_cancel_text ||
    			owner.layoutId == R.layout.dialog_ok_cancel_radiobtn) {
    		shouldDismiss = owner.listener.onClick(owner, R.id.idCancel, owner.checkedIndex);
    	} else if(owner.layoutId == R.layout.dialog_ok_text) {
    		shouldDismiss = owner.listener.onClick(owner, R.id.idOk, -1);
    	}
    	
	    if(shouldDismiss) {
	    	owner.dismiss();
	    }
    }
}
