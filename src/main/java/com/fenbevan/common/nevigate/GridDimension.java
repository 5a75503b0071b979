/*
 * Sizing values for one axis of the grid; GridPage reads count, size and spacing from them.
 */
package com.fenbevan.common.nevigate;

final class GridDimension
{
  int fixedCount;
  int fixedSize;
  int spacing;
  int count;
  int size;
  final NevigateGridLayout layout;

  GridDimension(NevigateGridLayout layout)
  {
    this.layout = layout;
  }
}
