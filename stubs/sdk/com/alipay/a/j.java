// Stand-in for the Alipay WAP gateway helper (obfuscated name): the gateway is not reachable, so the trade
// request gives no reply (null) and no pay URL is ever built.
package com.alipay.a;

import java.util.Map;
import java.util.TreeMap;

public class j {

	/** POST to the gateway: no reply. */
	public static String a(String url, String a, String b, Map<String, String> params, String key) {
		return null;
	}

	/** Pulls request_token out of a gateway reply; null when there is none. */
	public static String a(String reply) {
		int start = reply.indexOf("<request_token>");
		int end = reply.indexOf("</request_token>");
		if (start < 0 || end < start) {
			return null;
		}
		return reply.substring(start + "<request_token>".length(), end);
	}

	/** Signs the parameters: md5 of the sorted key=value pairs followed by the key. */
	public static String a(Map<String, String> params, String key) throws Exception {
		return p.a(b.a(new TreeMap<String, String>(params)), key, "utf-8");
	}
}
