/*
 * Exposes the app theme attribute that the library's tab view uses as its default style.
 */
package com.fenbevan.common;

import com.dalnofen.app.R;

/**
 * Theme attributes the library passes as defStyleAttr.
 */
public final class StyleAttrs {
	public static final int tabViewStyle = R.attr.tabViewStyle;
}
