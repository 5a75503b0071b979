package com.fenbevan.common.nevigate;

public enum IndicatorStyle
{
  None(0),
  Triangle(1),
  Underline(2);

  public final int value;

  private IndicatorStyle(int paramInt)
  {
    this.value = paramInt;
  }

  /**
   * Returns null for an unknown value, so callers must handle that case.
   */
  public static IndicatorStyle fromValue(int paramInt)
  {
    for (IndicatorStyle localIndicatorStyle : values())
      if (localIndicatorStyle.value == paramInt)
        return localIndicatorStyle;
    return null;
  }
}
