// Stand-in for the Alipay WAP helper's MD5 signer (obfuscated name): md5(data + key) in lower-case hex.
package com.alipay.a;

import java.security.MessageDigest;

public class p {

	public static String a(String data, String key, String charset) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes(charset));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
