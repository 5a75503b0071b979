// Stand-in for the QQ Open SDK's HTTP status exception (obfuscated name).
package com.tencent.open;

public class e extends Exception {
	private static final long serialVersionUID = 1L;

	public e(String message) {
		super(message);
	}
}
