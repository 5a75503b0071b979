// Stand-in for commons-httpclient 3.x ByteArrayRequestEntity under its obfuscated name: the real 3.1
// ByteArrayRequestEntity (throws IllegalArgumentException on null content, like the real one).
package org.a.a.b.c;

import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;

public class a_2 extends ByteArrayRequestEntity {

	public a_2(byte[] content) {
		super(content);
	}
}
