package com.fenbevan.common.widget;

/**
 * Called once the zoom animation has finished.
 */
public abstract interface ZoomCallback
{
  public abstract void onComplete();
}
