/*
 * Parses base-10 int text; null, non-numeric or out-of-range text all yield 0, so a real 0 cannot
 * be told from a failure.
 */
package com.fenbevan.common.image;

public final class NumberUtils {

	/**
	 * Parses a decimal int; null or text that is not an int gives 0.
	 */
	public static int toInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
