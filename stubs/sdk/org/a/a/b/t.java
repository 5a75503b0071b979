// Stand-in for commons-httpclient 3.x HttpException under its obfuscated name: p.a(method) rethrows the
// real commons-httpclient 3.1 HttpException as this type.
package org.a.a.b;

import java.io.IOException;

public class t extends IOException {
	private static final long serialVersionUID = 1L;

	public t(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
