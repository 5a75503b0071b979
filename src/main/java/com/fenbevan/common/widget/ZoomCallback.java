package com.fenbevan.common.widget;

/**
 * Callback invoked when a ZoomLayer's animation ends.
 */
public interface ZoomCallback
{
  void onComplete();
}
