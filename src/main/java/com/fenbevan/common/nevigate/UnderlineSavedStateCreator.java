/*
 * Parcelable creator that rebuilds UnderlinePageIndicator.SavedState from a parcel and allocates
 * typed arrays of it when state is restored.
 */
package com.fenbevan.common.nevigate;

import android.os.Parcel;
import android.os.Parcelable;

final class UnderlineSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    return new UnderlinePageIndicator.SavedState(in);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new UnderlinePageIndicator.SavedState[size];
  }
}
