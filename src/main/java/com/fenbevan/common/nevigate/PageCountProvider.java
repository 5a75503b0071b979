/*
 * Reports a paged view's current page and its total page count.
 */
package com.fenbevan.common.nevigate;

public interface PageCountProvider
{
  public abstract int getCurrentPage();

  public abstract int getPageCount();
}
