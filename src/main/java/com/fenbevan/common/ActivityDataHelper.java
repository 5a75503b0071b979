/*
 * Passes one object between activities through Intent extras. The start methods put the object
 * under a key chosen by its type, plus a Message marker under "OnCreateData". getLaunchData,
 * called from the started activity, reads the object back only when that marker is present. Both
 * start methods build the same Intent and differ only in calling startActivity or
 * startActivityForResult.
 */
package com.fenbevan.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Activity数据辅助类，主要用于Activity之间的数据传递。
 * 
 */
public final class ActivityDataHelper {
	/**
	 * Returns null when there is no Intent, no marker or no payload; a Parcelable extra wins over
	 * a Serializable one.
	 */
	public static Object getLaunchData(Activity lActivity) {
		Object launchData = null;

		Intent tIntent = lActivity.getIntent();
		if (tIntent != null) {
			Message tMessage = tIntent.getParcelableExtra("OnCreateData");

			if (tMessage != null) {
				Serializable tSerializable = tIntent
						.getSerializableExtra("SerializableParam");
				Parcelable tParcelable = tIntent
						.getParcelableExtra("ParcelableParam");

				launchData = (tParcelable != null) ? tParcelable
						: tSerializable;
			}
		}

		return launchData;
	}

	public static void startActivityWithData(Activity caller,
			Class<?> launchClass, Object launchData) {
		Intent tIntent = new Intent(caller, launchClass);

		Message tMessage = new Message();

		if (launchData != null) {
			// Serializable is checked first, so an object that is both is sent as Serializable. An
			// object that is neither is dropped, and the activity still starts with only the
			// marker.
			if (launchData instanceof Serializable) {
				tIntent.putExtra("SerializableParam", (Serializable) launchData);
			} else if (launchData instanceof Parcelable) {
				tIntent.putExtra("ParcelableParam", (Parcelable) launchData);
			}
		}

		tIntent.putExtra("OnCreateData", tMessage);

		caller.startActivity(tIntent);
	}

	public static void startActivityForResultWithData(Activity caller,
			Class<?> launchClass, Object launchData, int requestCode) {
		Intent tIntent = new Intent(caller, launchClass);

		Message tMessage = new Message();

		if (launchData != null) {
			if (launchData instanceof Serializable) {
				tIntent
						.putExtra("SerializableParam", (Serializable) launchData);
			} else if (launchData instanceof Parcelable) {
				tIntent.putExtra("ParcelableParam", (Parcelable) launchData);
			}
		}

		tIntent.putExtra("OnCreateData", tMessage);

		caller.startActivityForResult(tIntent, requestCode);
	}
}
