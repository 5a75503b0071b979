// Stand-in for the Sina Weibo SDK's WeiboAuthListener (obfuscated name).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {
	/** onCancel */
	void a();

	/** onComplete, values hold "code" */
	void a(Bundle values);

	/** onWeiboException */
	void b();
}
