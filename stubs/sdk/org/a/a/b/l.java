// Stand-in for commons-httpclient 3.x Header under its obfuscated name: a copy of the real 3.1 Header.
package org.a.a.b;

import org.apache.commons.httpclient.Header;

public class l extends Header {

	public l(Header header) {
		super(header.getName(), header.getValue());
	}

	/** getValue */
	public String o() {
		return getValue();
	}
}
