package com.dalnofen.app.ui;

/**
 * 点击Ok和Cancel按钮的回调接口
 */
public interface CustomDialogClickListener {
	/**
	 * 处理Ok和Cancel按钮的回调接口
	 * 
	 * @param dialog 正在显示的Dialog
	 * @param buttonId 被点击的按钮id，Ok按钮为R.id.idOk，Cancel按钮为R.id.idCancel
	 * @param selectedIdx 当前被选中的index，在ok_cancel_radiobtn上有效
	 * @return true表示dialog要dismiss，false表示不dismiss
	 */
	boolean onClick(CustomDialog dialog, int buttonId, int selectedIdx);
}
