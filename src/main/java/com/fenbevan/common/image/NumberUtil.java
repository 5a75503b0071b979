/*
 * Checks that a string is made only of the ASCII digits 0 to 9, so signs, spaces, decimal points
 * and other Unicode digits all fail.
 */
package com.fenbevan.common.image;

public final class NumberUtil {

	/**
	 * True when the text is non-empty and consists only of the digits 0-9.
	 */
	public static boolean isDigits(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
