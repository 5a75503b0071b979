// Part of the commons-httpclient 3.x stand-in (org.a.a.b.*): the real 3.1 HttpMethodParams with the
// letter-named member called on d.m() / f.m().
package org.a.a.b.c;

import org.apache.commons.httpclient.params.HttpMethodParams;

public class MethodParams extends HttpMethodParams {
	private static final long serialVersionUID = 1L;

	/** makeLenient */
	public void l() {
		makeLenient();
	}
}
