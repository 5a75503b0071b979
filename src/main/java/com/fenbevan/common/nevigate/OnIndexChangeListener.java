/*
 * Callback that receives the new index whenever the selected index changes.
 */
package com.fenbevan.common.nevigate;

public interface OnIndexChangeListener
{
  public abstract void onIndexChanged(int index);
}
