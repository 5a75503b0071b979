/*
 * Read-only chart point made of an x float, a y float and a text label, starting at zero and
 * empty.
 */
package com.fenbevan.common.charts;

public final class ChartEntry {
  
  private float x = 0;
  private float y = 0;
  private String label = "";

  public final float getX() {
    return x;
  }

  public final float getY() {
    return y;
  }

  public final String getLabel() {
    return label;
  }

}
