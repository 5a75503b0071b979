package com.dalnofen.app;

/**
 * 应用自身控件的styleable属性数组
 */
public final class StyleableAttrs {
	/**
	 * TopControl的属性：0 左按钮背景，1 右按钮背景，2 标题，3 左按钮文字，4 右按钮文字
	 */
	public static final int[] TOP_CONTROL = R.styleable.TopControl;
}
