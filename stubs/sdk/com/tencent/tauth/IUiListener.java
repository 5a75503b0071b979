// Stand-in for the QQ Open SDK's IUiListener (sign-in result).
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject values);

	void onError(UiError error);

	void onCancel();
}
