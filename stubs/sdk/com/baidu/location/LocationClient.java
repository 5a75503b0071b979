// Stand-in for the Baidu location SDK's LocationClient: start() only records that the client is started;
// no position fix is ever delivered to the registered listener.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	private boolean started = false;

	public LocationClient(Context context) {
	}

	/**
	 * Drops the listener; the Baidu SDK delivers each location fix to it.
	 */
	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	/** Accepts the request (0); no fix follows. */
	public int requestLocation() {
		return 0;
	}

	public String getVersion() {
		return "stand-in";
	}
}
