// Stand-in for the QQ Open SDK's IRequestListener (API request result; method names as in the SDK).
package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public interface IRequestListener {
	void onComplete(JSONObject response, Object state);

	void onIOException(IOException e, Object state);

	void onMalformedURLException(MalformedURLException e, Object state);

	void onJSONException(JSONException e, Object state);

	void onConnectTimeoutException(org.a.b.c.f e, Object state);

	void onSocketTimeoutException(SocketTimeoutException e, Object state);

	void onNetworkUnavailableException(com.tencent.open.h e, Object state);

	void onHttpStatusException(com.tencent.open.e e, Object state);

	void onUnknowException(Exception e, Object state);
}
