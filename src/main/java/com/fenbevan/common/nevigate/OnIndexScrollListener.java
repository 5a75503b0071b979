/*
 * Index listener that also receives scroll offsets while scrolling.
 */
package com.fenbevan.common.nevigate;

public interface OnIndexScrollListener extends OnIndexChangeListener
{
  public abstract void onIndexScrolled(int offset);
}
