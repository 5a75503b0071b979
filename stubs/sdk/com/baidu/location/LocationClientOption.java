// Stand-in for the Baidu location SDK's LocationClientOption (settings ignored: no fix is ever made).
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPriority(int priority) {
	}
}
