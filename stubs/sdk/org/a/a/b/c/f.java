// Stand-in for commons-httpclient 3.x PostMethod under its obfuscated name: the real 3.1 PostMethod with
// letter-named members (LetterNamedMethod).
package org.a.a.b.c;

import org.apache.commons.httpclient.methods.PostMethod;

public class f extends PostMethod implements LetterNamedMethod {

	public f(String uri) {
		super(uri);
		setParams(new MethodParams());
	}

	/** setRequestEntity */
	public void a(a_2 entity) {
		setRequestEntity(entity);
	}
}
