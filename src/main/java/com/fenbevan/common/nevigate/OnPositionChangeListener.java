/*
 * Callback taking a position; the banner reports tapped page positions through it.
 */
package com.fenbevan.common.nevigate;

public interface OnPositionChangeListener
{
  public abstract void onPositionChanged(int position);
}
