// Stand-in for the Alipay WAP helper's settings (obfuscated name): no merchant / failure return URL.
package com.alipay.a;

public class a {
	public static String a = "";
}
