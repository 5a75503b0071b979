/*
 * Owns a location client configured with GPS on, full address type, a scan span of 500 and the
 * cache disabled. The client is started in the constructor with a LocationReceiver registered for
 * results. refresh requests a new fix, starting the client first and posting a delayed request
 * task if it is not running.
 */
package com.fenbevan.common.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationService {

  /**
   * Static, so every instance posts to one shared handler.
   */
  private static Handler handler = new RequestHandler();
  LocationClient client = null;
  private BDLocationListener listener = new LocationReceiver(this);
  private VibrateNotifier notifier = null;
  private LocationCallback callback = null;

  Vibrator vibrator;

  public LocationService(Context appContext) {
    client = new LocationClient(appContext);
    client.registerLocationListener(listener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setAddrType("all");
    option.setScanSpan(500);
    option.disableCache(true);
    option.setPriority(2);
    client.setLocOption(option);
    client.start();
    vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
  }

  private synchronized void postRequest(Runnable r) {
    Message msg = new Message();
    msg.what = 1;
    msg.obj = r;
    // Sent 500 ms later, so the request follows client.start() by half a second.
    handler.sendMessageDelayed(msg, 500);
  }

  public final void clearCallback() {
    if (callback != null) {
      callback = null;
    }
  }

  public final void refresh() {
    // Pending callback is dropped before each new request.
    callback = null;
    // A running client is asked right away; otherwise the request waits for the delayed task.
    if (client.isStarted()) {
      client.requestLocation();
    } else {
      client.start();
      postRequest(new LocationRequestTask(this));
    }
  }

}
