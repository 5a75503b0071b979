/*
 * Returns the MD5 digest of a string as lowercase hex, two characters per byte, or an empty string
 * if MD5 is unavailable.
 */
package com.fenbevan.common.image;

import java.security.MessageDigest;

public final class Md5Util {

	public static String md5(String str) {
		byte[] buf;
		MessageDigest md;
		int i;
		int unsignedByte;

		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] chars = str.toCharArray();
		buf = new byte[chars.length];
		for (i = 0; i < chars.length; i++) {
			// Keeps only the low 8 bits of each char.
			buf[i] = (byte) chars[i];
		}

		buf = md.digest(buf);

		int len = buf.length;
		StringBuffer sb = new StringBuffer(2 * len);
		for (int j = 0; j < len; j++) {
			// Lifts a signed byte into 0..255, so -1 becomes 255 and is written as ff; values
			// under 16 get a leading zero.
			for (unsignedByte = buf[j]; unsignedByte < 0; unsignedByte += 256)
				;
			if (unsignedByte < 16)
				sb.append('0');
			sb.append(Integer.toString(unsignedByte, 16));
		}
		return sb.toString();
	}
}
