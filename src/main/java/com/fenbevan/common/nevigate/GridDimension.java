package com.fenbevan.common.nevigate;

/**
 * One grid axis; GridPage reads count, size and spacing from it.
 */
final class GridDimension
{
  int start;
  int end;
  int spacing;
  int count;
  int size;
  final NevigateGridLayout layout;

  GridDimension(NevigateGridLayout layout)
  {
    this.layout = layout;
  }
}
