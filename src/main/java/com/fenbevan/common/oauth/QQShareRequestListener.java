/*
 * Turns the add-share response into ShareListener calls. A ret of 0 becomes onFinish. Any other
 * ret, an unparsable response and every transport exception callback become onError with the same
 * fixed literal message. Each call is skipped when the QQShare has no listener.
 */
package com.fenbevan.common.oauth;

import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

final class QQShareRequestListener implements IRequestListener {
	final QQShare owner;

	QQShareRequestListener(QQShare owner) {
		this.owner = owner;
	}

    @Override
    public final void onComplete(JSONObject response, Object state) {
		int ret = -1;
		try {
			ret = response.getInt("ret");
			if (ret == 0) {
				if (owner.listener != null) {
					owner.listener.onFinish();
				}
			} else {
				// If msg is absent this throws, and the catch below makes the single onError call
				// instead of the branch.
				response.getString("msg");
				if (owner.listener != null) {
					owner.listener.onError("分享失败");
				}
			}
		} catch (JSONException e) {
			// Also reached when ret is missing or not an integer.
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onError("分享失败");
			}
		}
    }

    @Override
    public final void onConnectTimeoutException(org.a.b.c.f e, Object state) {
		e.getMessage();
		// Exception details are dropped, so the listener learns only that sharing failed, and
		// DefaultShareListener replaces even that text with its resource string.
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onHttpStatusException(com.tencent.open.e e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onIOException(IOException e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onJSONException(JSONException e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onNetworkUnavailableException(com.tencent.open.h e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }

    @Override
    public final void onUnknowException(Exception e, Object state) {
		e.getMessage();
		if (owner.listener != null) {
			owner.listener.onError("分享失败");
		}
    }
}
