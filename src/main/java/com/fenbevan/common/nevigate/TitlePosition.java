package com.fenbevan.common.nevigate;

public enum TitlePosition
{
  Bottom(0),
  Top(1);

  public final int value;

  private TitlePosition(int paramInt)
  {
    this.value = paramInt;
  }

  /**
   * Returns null for any value other than 0 or 1.
   */
  public static TitlePosition fromValue(int paramInt)
  {
    for (TitlePosition localTitlePosition : values())
      if (localTitlePosition.value == paramInt)
        return localTitlePosition;
    return null;
  }
}
