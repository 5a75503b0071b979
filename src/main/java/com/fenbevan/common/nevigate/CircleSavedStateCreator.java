package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState and allocates typed arrays of
 * it.
 */
final class CircleSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new CirclePageIndicator.SavedState(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new CirclePageIndicator.SavedState[paramInt];
  }
}
