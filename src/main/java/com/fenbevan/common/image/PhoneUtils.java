/*
 * Two telephony helpers: one reads the device ID with a fallback, the other opens the dialer with
 * a number reduced to its digits.
 */
package com.fenbevan.common.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

public final class PhoneUtils {
  public static String getDeviceId(Context ctx) {
    TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
    String deviceID = tm.getDeviceId();
    // Both a null ID and an empty ID become the literal "Unknown".
    if(deviceID == null || deviceID.length() <= 0)
      deviceID = "Unknown";
    return deviceID;
  }
 
  public static void dialNumber(Context ctx, String str) {
    StringBuffer input = new StringBuffer();
    StringBuffer output = new StringBuffer();
    output.append("tel:");
    input.append(str);
    // Only ASCII digits survive, so "(010) 555-12 34" becomes "tel:0105551234". An input with no
    // digits still opens the dialer with just "tel:".
    for(int i = 0; i < input.length(); i++) {
      if('0' <= input.charAt(i) && input.charAt(i) <= '9')
        output.append(input.charAt(i));
    }
    String diallingNumber = output.toString();
    if(diallingNumber.startsWith("tel:")) {
      Uri uri = Uri.parse(diallingNumber);
      // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
      ctx.startActivity(new Intent("android.intent.action.DIAL", uri));
    }
  }
}
