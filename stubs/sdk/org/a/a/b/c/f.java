// Stand-in for commons-httpclient 3.x PostMethod under its obfuscated name: the real 3.1 PostMethod with
// letter-named members.
package org.a.a.b.c;

import java.io.IOException;
import java.io.InputStream;

import org.a.a.b.l;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.methods.PostMethod;

public class f extends PostMethod {

	public f(String uri) {
		super(uri);
		setParams(new MethodParams());
	}

	/** setRequestEntity */
	public void a(a_2 entity) {
		setRequestEntity(entity);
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
