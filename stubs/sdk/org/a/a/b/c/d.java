// Stand-in for commons-httpclient 3.x GetMethod under its obfuscated name: the real 3.1 GetMethod with
// letter-named members.
package org.a.a.b.c;

import java.io.IOException;
import java.io.InputStream;

import org.a.a.b.l;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.methods.GetMethod;

public class d extends GetMethod {

	public d(String uri) {
		super(uri);
		setParams(new MethodParams());
	}

	/** setRequestHeader */
	public void b(String name, String value) {
		setRequestHeader(name, value);
	}

	/** getResponseHeader; null when absent */
	public l c(String name) {
		Header header = getResponseHeader(name);
		return header == null ? null : new l(header);
	}

	/** getResponseBodyAsStream */
	public InputStream j() throws IOException {
		return getResponseBodyAsStream();
	}

	/** releaseConnection */
	public void k() {
		releaseConnection();
	}

	/** getParams */
	public MethodParams m() {
		return (MethodParams) getParams();
	}
}
