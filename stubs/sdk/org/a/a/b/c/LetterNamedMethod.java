// Part of the commons-httpclient 3.x stand-in (org.a.a.b.*): the letter-named members that the GetMethod
// and PostMethod stand-ins (d, f) share, each passing on to the real 3.1 HttpMethod.
package org.a.a.b.c;

import java.io.IOException;
import java.io.InputStream;

import org.a.a.b.l;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;

interface LetterNamedMethod extends HttpMethod {

	/** setRequestHeader */
	default void b(String name, String value) {
		setRequestHeader(name, value);
	}

	/** getResponseHeader; null when absent */
	default l c(String name) {
		Header header = getResponseHeader(name);
		return header == null ? null : new l(header);
	}

	/** getResponseBodyAsStream */
	default InputStream j() throws IOException {
		return getResponseBodyAsStream();
	}

	/** releaseConnection */
	default void k() {
		releaseConnection();
	}

	/** getParams */
	default MethodParams m() {
		// This cast holds only while the params are a MethodParams, as d and f install; anything
		// else gives ClassCastException.
		return (MethodParams) getParams();
	}
}
