// Stand-in for the Baidu location SDK's LocationClientOption (settings kept, never used).
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String addrType;
	private int scanSpan;
	private boolean cacheDisabled;
	private int priority;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
