/*
 * Bar chart on top of GridChart. Each ChartEntry becomes a bar whose two ends are its x and y
 * values, scaled between minValue and maxValue. Before each draw, onDraw builds the y labels from
 * that range and the x labels from the entry labels. The base class then draws the grid, and the
 * bars are drawn centred in their label slots.
 */
package com.fenbevan.common.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class StickChart extends GridChart {
  
  // data
  private List<ChartEntry> bars = null;
  protected float maxValue;
  protected float minValue;
  // paint
  protected Paint barPaint = new Paint();

  public StickChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public StickChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  private void drawBars(Canvas canvas) {
    if (bars != null) {
      // The x labels are built from the bars in onDraw, so this spacing equals the content width
      // divided by the number of bars.
      final float labelSpacing = super.getLabelSpacing();
      // Slot width minus 2. Example: a width of 300 with 6 bars gives 48, which is then replaced
      // below; with 40 bars it gives 5.5, which is kept.
      float barWidth = axis.getContentWidth() / bars.size() - 2;
      float yFactor = axis.getContentHeight() / (maxValue - minValue);
      canvas.save();
      canvas.clipPath(this.plotClipPath);

      // set default width of bar
      if (barWidth >= 10.0f) {
        // Wide slots use 70% of the spacing instead. Example: a spacing of 50 gives 35.
        barWidth = labelSpacing * 0.7f;
      }
      
      float delta = barWidth / 2.0f;

      // bars are centered between the label positions
      float x = labelSpacing / 2.0f;
      for (ChartEntry bar : bars) {
        // The entry's x is used as one end of the bar and its y as the other, both scaled like the
        // y grid.
        float y1 = (bar.getX() - minValue) * yFactor;
        float y2 = (bar.getY() - minValue) * yFactor;

        // Bars narrower than 2 pixels are drawn as a single line instead of a rectangle.
        if (barWidth >= 2.0f) {
          painter.drawRect(x - delta, y1, x + delta, y2, barPaint);
        } else {
          painter.drawLine(x, y1, x, y2, barPaint);
        }
        x += labelSpacing;
      }
      canvas.restore();
    }
  }

  private void initPaint() {
    // Labels go in the middle of each slot, which matches the half-spacing offset of the bars.
    labelsCentered = false;
    barPaint.setColor(0xFF0000ff);
    barPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * No bars gives an empty list. The base class then draws no x grid or labels, because it needs
   * more than one label.
   */
  private void updateXLabels() {
    List<String> xlabels = new ArrayList<String>();
    if (bars != null) {
      for (ChartEntry bar : bars) {
        xlabels.add(bar.getLabel());
      }
    }

    super.setXLabels(xlabels);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    List<String> ylabels = new ArrayList<String>();
    // Gives getDivisions() + 1 labels, cut to ints. Example: min 0, max 100 and 4 divisions give
    // 0, 25, 50, 75, 100.
    float yspan = (maxValue - minValue) / getDivisions();
    for (int i = 0; i < getDivisions(); i++) {
      ylabels.add(String.valueOf((int) (minValue + i * yspan)));
    }
    ylabels.add(String.valueOf((int) maxValue));
    super.setYLabels(ylabels);
    
    // Both label lists must be set before super.onDraw and drawBars read them.
    updateXLabels();
    super.onDraw(canvas);
    // The base onDraw detached the canvas, so it is attached again for the bars.
    painter.setCanvas(canvas);

    // draw data
    drawBars(canvas);
    
    painter.clearCanvas();
  }

}
