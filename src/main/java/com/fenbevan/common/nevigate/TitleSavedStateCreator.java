/*
 * Parcelable creator that rebuilds TitlePageIndicator.SavedState from a parcel and allocates typed
 * arrays of it for restoring state.
 */
package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

final class TitleSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new TitlePageIndicator.SavedState(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new TitlePageIndicator.SavedState[size];
  }
}
