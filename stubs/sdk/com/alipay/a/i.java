// Stand-in for the Alipay mobile SDK's result listener (obfuscated name).
package com.alipay.a;

public interface i {
	/** paid */
	void a();

	/** account of a fast login */
	void a(String account);

	/** failed */
	void b();
}
