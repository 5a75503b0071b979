// Stand-in for commons-httpclient 3.x DefaultHttpMethodRetryHandler under its obfuscated name: the real
// 3.1 handler set to no retries (retry count 0, requestSentRetryEnabled false); HttpLoader retries itself.
package org.a.a.b;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;

public class k extends DefaultHttpMethodRetryHandler {

	public k(byte unused) {
		super(0, false);
	}
}
