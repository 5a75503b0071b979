/*
 * Converts dp and sp to pixels using the context's display metrics.
 */
package com.fenbevan.common.image;

import android.content.Context;

/**
 * Unit conversions based on the screen's DisplayMetrics.
 */
public final class DisplayUtil {
	// default text size, in sp
	private static final float DEFAULT_TEXT_SIZE = 14.0f;

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 3 dp
		// at density 1.5 gives 4.5 + 0.5, which becomes 5 px.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static float spToPx(Context context, float sp) {
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The default text size in pixels.
	 */
	public static float getTextSize(Context context) {
		// At scaledDensity 2.0, 14 sp gives 28.0 px, unrounded.
		return spToPx(context, DEFAULT_TEXT_SIZE);
	}
}
