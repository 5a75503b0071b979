package com.fenbevan.common.nevigate;

/**
 * Single callback that receives an index as a plain int.
 */
public abstract interface OnIndexChangeListener
{
  public abstract void onIndexChanged(int paramInt);
}
