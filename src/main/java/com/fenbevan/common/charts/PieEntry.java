package com.fenbevan.common.charts;

/**
 * Adds a slice color, an ARGB int, to a labelled value.
 */
public final class PieEntry extends LabeledValue {
  
  private int color;

  public final int getColor() {
    return color;
  }

}
