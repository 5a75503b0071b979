/*
 * Supplies a title string for display through its single getTitle method.
 */
package com.fenbevan.common.nevigate;

public interface PageTitleProvider
{
  public abstract String getTitle();
}
