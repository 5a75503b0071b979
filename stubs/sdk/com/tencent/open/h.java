// Stand-in for the QQ Open SDK's network-unavailable exception (obfuscated name).
package com.tencent.open;

public class h extends Exception {
	private static final long serialVersionUID = 1L;

	public h(String message) {
		super(message);
	}
}
