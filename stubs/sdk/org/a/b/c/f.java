// Stand-in for HttpClient 4's ConnectTimeoutException under its obfuscated name, as passed to the QQ SDK's
// IRequestListener.onConnectTimeoutException.
package org.a.b.c;

import java.io.InterruptedIOException;

public class f extends InterruptedIOException {
	private static final long serialVersionUID = 1L;

	public f(String message) {
		super(message);
	}
}
