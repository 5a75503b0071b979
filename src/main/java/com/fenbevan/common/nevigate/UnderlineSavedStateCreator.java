package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds UnderlinePageIndicator.SavedState and allocates typed arrays of
 * it.
 */
final class UnderlineSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new UnderlinePageIndicator.SavedState(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new UnderlinePageIndicator.SavedState[paramInt];
  }
}
