/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState from a parcel and allocates
 * typed arrays of it for restoring state.
 */
package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new CirclePageIndicator.SavedState(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new CirclePageIndicator.SavedState[size];
  }
}
