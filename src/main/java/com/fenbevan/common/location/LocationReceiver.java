/*
 * Handles fixes from the location client; the location type code decides what happens. Code 161
 * stores coordinates, city and address, and clears the service's callback. Code 61 stores
 * coordinates only and leaves the callback in place. Any other code stores nothing but clears the
 * callback. Each fix is then printed to standard output as one summary line. POI results are only
 * printed.
 */
package com.fenbevan.common.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fenbevan.common.AppConfig;

final class LocationReceiver implements BDLocationListener {

  final LocationService owner;

  LocationReceiver(LocationService service) {
    owner = service;
  }

  @Override
  public final void onReceiveLocation(BDLocation location) {
    // A null fix still clears the pending callback, then returns before any logging.
    if (location == null) {
      owner.clearCallback();
      return;
    }
    // The earlier point is reset in place before being replaced, so any holder of that object sees
    // zeros and empty strings.
    GeoPoint myInfo = AppConfig.getLocationInfo();
    int errCode = location.getLocType();
    if (errCode == 161) {
      if (myInfo != null)
        myInfo.clear();
      GeoPoint bloc = new GeoPoint(location.getLongitude(), location.getLatitude());
      // City and address are copied only when not null; otherwise they keep GeoPoint's empty
      // defaults.
      if (location.getCity() != null)
        bloc.city = location.getCity();
      if (location.getAddrStr() != null)
        bloc.address = location.getAddrStr();
      AppConfig.setLocationInfo(bloc);

      // This branch is the only one that both stores a point and clears the callback.
      owner.clearCallback();
    } else if (errCode == 61) {
      if (myInfo != null)
        myInfo.clear();

      // Only coordinates are stored here; city and address stay empty, and the callback is kept.
      GeoPoint bloc = new GeoPoint(location.getLongitude(), location.getLatitude());
      AppConfig.setLocationInfo(bloc);
    } else {
      owner.clearCallback();
    }
    // The log adds speed and satellite count for type 61, and province, city, district, city code
    // and address for type 161.
    StringBuffer sb = new StringBuffer(256);
    sb.append("time : ");
    sb.append(location.getTime());
    sb.append(", error code : ");
    sb.append(location.getLocType());
    sb.append(", latitude : ");
    sb.append(location.getLatitude());
    sb.append(", lontitude : ");
    sb.append(location.getLongitude());
    sb.append(", radius : ");
    sb.append(location.getRadius());
    if (errCode == 61) {
      sb.append(", speed : ");
      sb.append(location.getSpeed());
      sb.append(", satellite : ");
      sb.append(location.getSatelliteNumber());
    } else if (errCode == 161) {
      sb.append(", 省：");
      sb.append(location.getProvince());
      sb.append(", 市：");
      sb.append(location.getCity());
      sb.append(", 区/县：");
      sb.append(location.getDistrict());
      sb.append(", cityCode：");
      sb.append(location.getCityCode());
      sb.append(", addr: ");
      sb.append(location.getAddrStr());
    }
    sb.append(", sdk version : ");
    // Reads the SDK version through the owning service's package-private client field.
    sb.append(owner.client.getVersion());

    System.out.println(sb);
  }

  @Override
  public final void onReceivePoi(BDLocation poiLocation) {
    // A null POI result is ignored without printing anything.
    if (poiLocation == null)
      return;
    
    StringBuffer sb = new StringBuffer(256);
    sb.append("Poi time : ");
    sb.append(poiLocation.getTime());
    sb.append(", error code : ");
    sb.append(poiLocation.getLocType());
    sb.append(", latitude : ");
    sb.append(poiLocation.getLatitude());
    sb.append(", lontitude : ");
    sb.append(poiLocation.getLongitude());
    sb.append(", radius : ");
    sb.append(poiLocation.getRadius());
    // The address is only appended for type 161, as in onReceiveLocation.
    if (poiLocation.getLocType() == 161) {
      sb.append(", addr : ");
      sb.append(poiLocation.getAddrStr());
    }
    if (poiLocation.hasPoi()) {
      sb.append(", Poi:");
      sb.append(poiLocation.getPoi());
    } else {
      sb.append(", no Poi information");
    }

    System.out.println(sb);
  }

}
