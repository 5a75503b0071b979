// Stand-in for commons-httpclient 3.x GetMethod under its obfuscated name: the real 3.1 GetMethod with
// letter-named members (LetterNamedMethod).
package org.a.a.b.c;

import org.apache.commons.httpclient.methods.GetMethod;

public class d extends GetMethod implements LetterNamedMethod {

	public d(String uri) {
		super(uri);
		setParams(new MethodParams());
	}
}
