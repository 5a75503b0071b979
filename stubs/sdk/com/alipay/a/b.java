// Stand-in for the Alipay WAP helper's query-string builder (obfuscated name): key=value pairs joined by '&'.
package com.alipay.a;

import java.util.Map;

public class b {

	public static String a(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
