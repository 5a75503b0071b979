package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds LinePageIndicator.SavedState and allocates typed arrays of it.
 */
final class LineSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new LinePageIndicator.SavedState(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new LinePageIndicator.SavedState[paramInt];
  }
}
