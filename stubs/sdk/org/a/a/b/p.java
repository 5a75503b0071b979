// Stand-in for commons-httpclient 3.x HttpClient under its obfuscated name: hands every call on to the
// real commons-httpclient 3.1 HttpClient and turns its HttpException into org.a.a.b.t.
package org.a.a.b;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

public class p extends HttpClient {

	public p() {
		super(new ClientParams(), new ConnectionManager());
	}

	/** executeMethod */
	public int a(HttpMethod method) throws IOException {
		try {
			return executeMethod(method);
		} catch (HttpException e) {
			// Only HttpException becomes t; other IOExceptions, such as timeouts, pass through
			// unchanged.
			throw new t(e);
		}
	}

	/** getParams */
	public ClientParams b() {
		// These casts hold only while the params and manager are the ones the constructor
		// installs; replacing either gives ClassCastException.
		return (ClientParams) getParams();
	}

	/** getHttpConnectionManager */
	public ConnectionManager a() {
		return (ConnectionManager) getHttpConnectionManager();
	}

	/** HttpClientParams with the letter-named setters. */
	public static class ClientParams extends HttpClientParams {
		private static final long serialVersionUID = 1L;

		/** setCookiePolicy */
		public void g(String policy) {
			setCookiePolicy(policy);
		}

		/** setParameter */
		public void a(String name, Object value) {
			setParameter(name, value);
		}

		/** setContentCharset */
		public void e(String charset) {
			setContentCharset(charset);
		}
	}

	/** SimpleHttpConnectionManager whose params have the letter-named setters. */
	public static class ConnectionManager extends SimpleHttpConnectionManager {
		public ConnectionManager() {
			setParams(new ConnectionParams());
		}

		/** getParams */
		public ConnectionParams a() {
			return (ConnectionParams) getParams();
		}
	}

	public static class ConnectionParams extends HttpConnectionManagerParams {
		private static final long serialVersionUID = 1L;

		/** setConnectionTimeout */
		public void d(int timeout) {
			setConnectionTimeout(timeout);
		}

		/** setSoTimeout */
		public void c(int timeout) {
			setSoTimeout(timeout);
		}
	}
}
