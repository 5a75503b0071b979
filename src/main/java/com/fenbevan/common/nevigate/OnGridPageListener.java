/*
 * Callback that receives the new page index when the grid's page changes.
 */
package com.fenbevan.common.nevigate;

public interface OnGridPageListener
{
  public abstract void onGridPageChanged(int page);
}
