/*
 * Maps view ids inside the library's layouts to the app's R.id values, grouped into header,
 * footer, search control and share panel.
 */
package com.fenbevan.common;

import com.dalnofen.app.R;

/**
 * View ids inside the library's layouts (LayoutIds) and the share control.
 */
public final class ViewIds {
	/**
	 * The header and the footer each use an arrow, progress, text and last-updated view, so both
	 * sets must exist in the layouts that LayoutIds names.
	 */
	public static final int headerArrow = R.id.headerArrow;
	public static final int headerProgress = R.id.headerProgress;
	public static final int headerText = R.id.headerText;
	public static final int headerLastUpdated = R.id.headerLastUpdated;
	public static final int footerArrow = R.id.footerArrow;
	public static final int footerProgress = R.id.footerProgress;
	public static final int footerText = R.id.footerText;
	public static final int footerLastUpdated = R.id.footerLastUpdated;

	public static final int search_input = R.id.search_input;
	public static final int search_button = R.id.search_button;

	/**
	 * Ids of the share panel's cancel button and its target buttons.
	 */
	public static final int shareCancel = R.id.shareCancel;
	public static final int shareQq = R.id.shareQq;
	public static final int shareSina = R.id.shareSina;
	public static final int shareTencentWeibo = R.id.shareTencentWeibo;
	public static final int shareWeixin = R.id.shareWeixin;
}
