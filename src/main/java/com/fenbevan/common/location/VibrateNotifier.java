package com.fenbevan.common.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * Location notify listener that vibrates for 1000 ms on each notification. owner must be assigned
 * before the first notification arrives.
 */
public final class VibrateNotifier extends BDNotifyListener {

  LocationService owner;

  @Override
  public final void onNotify(BDLocation location, float distance) {
    owner.vibrator.vibrate(1000);
  }

}
