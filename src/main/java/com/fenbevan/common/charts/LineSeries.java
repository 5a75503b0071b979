/*
 * Only getters are declared, so a new series is visible, has null values and has color 0.
 */
package com.fenbevan.common.charts;

import java.util.List;

/**
 * One line of a LineChart: its values, one per x label slot, and the ARGB color it is drawn in.
 * A hidden series is skipped.
 */
public final class LineSeries {
  
  private boolean visible = true;
  private List<Float> values = null;
  /**
   * A color of 0 is fully transparent in ARGB.
   */
  private int color;

  public final boolean isVisible() {
    return visible;
  }

  public final List<Float> getValues() {
    return values;
  }

  public final int getColor() {
    return color;
  }

}
