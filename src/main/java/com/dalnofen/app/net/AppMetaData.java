/*
 * Reads one string entry from the application's manifest meta-data. It returns null for a null
 * context or key, a missing bundle or entry, or a failed package lookup.
 */
package com.dalnofen.app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppMetaData {

    public static String getMetaData(Context context, String key) {

        String metaData = null;
        if (context == null || key == null) {
            return metaData;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaBundle = appInfo != null ? appInfo.metaData : null;
            if (metaBundle != null) {
                // Bundle.getString returns null when the key is absent or when the stored value is
                // not a string, such as a numeric meta-data value.
                metaData = metaBundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: null is returned
        }

        return metaData;
    }

}
