/*
 * Supplies the drawing offset for a GridChart's painter. It takes the scroll position, moves it
 * right past the left margin and right padding, and moves it down to the bottom edge of the
 * content area.
 */
package com.fenbevan.common.charts;

import com.fenbevan.common.scroll.OffsetProvider;

final class GridAxisAdapter implements OffsetProvider {
  
  final GridChart chart;
  
  GridAxisAdapter(GridChart owner) {
    chart = owner;
  }

  @Override
  public final float getX() {
    // Example with default margins and axis x = 0: 0 + 42 + 10 gives 52.
    return chart.axis.getX() + chart.leftMargin + chart.rightPadding;
  }

  @Override
  public final float getY() {
    // The content height is added so that the offset sits at the lower edge of the content area in
    // canvas pixels, plus the top margin.
    return chart.axis.getY() + chart.axis.getContentHeight() + chart.topMargin;
  }

}
