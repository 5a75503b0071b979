/*
 * Line chart on top of GridChart. Each visible series with values is drawn as square markers
 * joined by line segments. Points are spaced by the x label spacing and scaled between minValue
 * and maxValue to the content height, clipped to the plot area after the base grid is drawn.
 */
package com.fenbevan.common.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.fenbevan.common.StyleableAttrs;

import java.util.List;

public class LineChart extends GridChart {
  
  private Paint linePaint = new Paint();
  private List<LineSeries> series;
  private int lineWidth = 1;
  private int pointSize = 10;
  private int maxValue;
  private int minValue;

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    // This runs its own private applyAttributes after GridChart's. The two do not override each
    // other.
    applyAttributes(attrs);
  }

  public LineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyAttributes(attrs);
  }

  private void applyAttributes(AttributeSet attrs) {
    if (attrs != null) {
      TypedArray styles = getContext().obtainStyledAttributes(attrs, StyleableAttrs.bareAttrs);
      // Attribute indices 20 and 19 hold the line width and the marker size, in pixels.
      lineWidth = styles.getDimensionPixelSize(20, 1);
      pointSize = styles.getDimensionPixelSize(19, 10);
      styles.recycle();
    }
    linePaint.setStrokeWidth(lineWidth);
    linePaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The base grid and labels are drawn first, so the data lines are painted over them.
    super.onDraw(canvas);
    if (series != null) {

      // attach canvas to painter
      painter.setCanvas(canvas);

      // x spacing comes from the base class, so the x labels must already be set.
      float labelsSpacing = super.getLabelSpacing();
      float x1 = 0, y1 = 0, x2, y2;
      // Integer halving: a point size of 10 gives 5, and a size of 9 gives 4.
      int pointDelta = pointSize / 2;
      // Maps a value span to the content height. Example: height 200 with min 0 and max 100 gives
      // 2, so the value 30 is drawn at y = 60.
      float yFactor = axis.getContentHeight() / (maxValue - minValue);

      // begin valid region
      canvas.save();
      canvas.clipPath(this.plotClipPath);

      for (LineSeries line : series) {
        if (!line.isVisible()) {
          continue;
        }
        List<Float> values = line.getValues();
        if (values == null) {
          continue;
        }
        linePaint.setColor(line.getColor());
        // Restarting x at 0 for each series also makes the next check skip the line from the
        // previous series' last point.
        x2 = 0;
        for (Float value : values) {
          y2 = (value - minValue) * yFactor;

          // no line before the first point
          if (x2 != 0) {
            painter.drawLine(x1, y1, x2, y2, linePaint);
          }
          // Each point is marked with a square of side pointSize centred on it, drawn with the
          // series colour.
          painter.drawRect(x2 - pointDelta, y2 - pointDelta, x2 + pointDelta, y2 + pointDelta, linePaint);
          y1 = y2;
          x1 = x2;
          x2 += labelsSpacing;
        }
      }

      canvas.restore();
      // remove canvas from painter
      painter.clearCanvas();
    }
  }

}
