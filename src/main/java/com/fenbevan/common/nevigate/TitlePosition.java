/*
 * Title placements, bottom or top, with integer codes; fromValue returns the matching constant, or
 * null for an unknown code.
 */
package com.fenbevan.common.nevigate;

public enum TitlePosition
{
  Bottom(0),
  Top(1);

  public final int value;

  private TitlePosition(int value)
  {
    this.value = value;
  }

  public static TitlePosition fromValue(int value)
  {
    for (TitlePosition position : values())
      if (position.value == value)
        return position;
    return null;
  }
}
