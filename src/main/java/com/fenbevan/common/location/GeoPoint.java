/*
 * Mutable location record with coordinates plus city and address text.
 */
package com.fenbevan.common.location;

public final class GeoPoint {

  public double longitude = 0; // 经度
  public double latitude = 0; // 纬度
  public String city = "";
  public String address = "";

  public GeoPoint() {
    super();
  }

  public GeoPoint(double lon, double lat) {
    longitude = lon;
    latitude = lat;
  }

  /**
   * Resets the point in place, so anyone holding this object sees the reset values.
   */
  public final void clear() {
    longitude = 0.0;
    latitude = 0.0;
    city = "";
    address = "";
  }

}
