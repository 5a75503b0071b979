// Stand-in for the Baidu location SDK's BDNotifyListener (proximity notice); never notified here.
package com.baidu.location;

public abstract class BDNotifyListener {

	public BDNotifyListener() {
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
