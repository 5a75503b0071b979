/*
 * Indicator styles with integer codes; fromValue maps a code back to its constant and returns null
 * for an unknown code.
 */
package com.fenbevan.common.nevigate;

public enum IndicatorStyle
{
  None(0),
  Triangle(1),
  Underline(2);

  public final int value;

  private IndicatorStyle(int value)
  {
    this.value = value;
  }

  public static IndicatorStyle fromValue(int value)
  {
    for (IndicatorStyle style : values())
      if (style.value == value)
        return style;
    return null;
  }
}
