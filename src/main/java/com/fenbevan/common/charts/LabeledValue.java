/*
 * Read-only pair of a text label and a float value.
 */
package com.fenbevan.common.charts;

public class LabeledValue {
  
  private String label;
  private float value;

  public final String getLabel() {
    return label;
  }

  public final float getValue() {
    return value;
  }

}
