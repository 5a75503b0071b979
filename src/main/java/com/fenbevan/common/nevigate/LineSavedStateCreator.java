/*
 * Parcelable creator that rebuilds LinePageIndicator.SavedState from a parcel and allocates typed
 * arrays of it for restoring state.
 */
package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

final class LineSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new LinePageIndicator.SavedState(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new LinePageIndicator.SavedState[size];
  }
}
