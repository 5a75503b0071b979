// Stand-in for the Baidu location SDK's BDLocation (one position fix). The stand-in client never
// produces one.
package com.baidu.location;

public class BDLocation {
	/**
	 * With no setters here, every getter returns 0, false or null, unlike the Baidu class, which
	 * has setters.
	 */
	private int locType;
	private double latitude;
	private double longitude;
	private float radius;
	private float speed;
	private int satelliteNumber;
	private String time;
	private String city;
	private String addrStr;
	private String province;
	private String district;
	private String cityCode;
	private String poi;

	/** 61 = GPS fix, 161 = network fix */
	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getTime() {
		return time;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getDistrict() {
		return district;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getPoi() {
		return poi;
	}

	public boolean hasPoi() {
		return poi != null;
	}
}
