// Stand-in for the Alipay mobile SDK's client (obfuscated name): the Alipay service is reported as not
// installed, and fast login and payment always call the failure callback. Nothing is ever paid.
package com.alipay.a;

import android.app.Activity;
import android.content.Context;

public class c {

	public c(Activity activity) {
	}

	/** Is the Alipay service installed? Never. */
	public static boolean a(Context context) {
		return false;
	}

	/** Fast login: fails. */
	public void a(i listener) {
		listener.b();
	}

	/** Pay: fails, unpaid. */
	public void a(String orderNo, String description, String seller, String subject, i listener) {
		listener.b();
	}

	/** Cancel: nothing is pending. */
	public void a() {
	}
}
