/*
 * Pie chart view that draws an outline circle, one filled and stroked arc per slice, and a name
 * and percentage label for each slice. onMeasure moves the painter origin to the view centre and
 * sizes the bounds to 90% of half the shorter side. Slice angles and label positions come from
 * each value's share of total.
 */
package com.fenbevan.common.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.scroll.Offset;
import com.fenbevan.common.scroll.OffsetCanvas;
import com.fenbevan.common.scroll.ReversedTransform;

import java.util.List;

public class PieChart extends View {
  
  // data
  private List<PieEntry> slices = null;
  private Paint outlinePaint = new Paint();
  private Paint labelPaint = new Paint();
  private Paint fillPaint = new Paint();
  private Paint sliceStrokePaint = new Paint();
  private RectF bounds = new RectF();
  private float total = 0.0f;
  private OffsetCanvas painter = null;
  private float labelOffset = 12.0f;

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public PieChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints();
  }

  private void initPaints() {
    outlinePaint.setColor(0xffffffff);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setStrokeWidth(2.0f);
    outlinePaint.setAntiAlias(true);

    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);

    sliceStrokePaint.setStyle(Paint.Style.STROKE);
    sliceStrokePaint.setColor(0xffffffff);
    sliceStrokePaint.setAntiAlias(true);
    sliceStrokePaint.setStrokeWidth(2.0f);

    labelPaint.setTextSize(12.0f);

    // The Offset starts empty; onMeasure sets it to the view centre before any drawing happens.
    painter = new ReversedTransform(new Offset());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    painter.setCanvas(canvas);
    // bounds.top holds the positive radius set in onMeasure, so this is the outline radius.
    float r = bounds.top;
    painter.drawCircle(0.0f, 0.0f, r, outlinePaint);
    // Labels sit at 70% of the radius, inside the slices.
    r *= 0.70f;
    
    if (slices != null && slices.size() > 0) {
      StringBuffer sb = new StringBuffer(32);
      float startAngle = 0.0f;
      for (PieEntry data : slices) {
        float value = data.getValue();
        int color = data.getColor();
        fillPaint.setColor(color);
        // Example: a value of 1 with total 4 sweeps 90 degrees. Arcs are laid end to end starting
        // at angle 0.
        float sweepAngle = value / total * 360.0f;
        painter.drawArc(bounds, startAngle, sweepAngle, fillPaint);
        painter.drawArc(bounds, startAngle, sweepAngle, sliceStrokePaint);
        startAngle += sweepAngle;
      }
      float nextPos = 0.0f;
      for (PieEntry data : slices) {
        float value = data.getValue();
        int color = data.getColor();
        String label = data.getLabel();
        nextPos += value;
        // Uses the middle of the slice in cumulative value, turned into radians. Example: values 1
        // and 3 with total 4 put the labels at π/4 and 5π/4.
        float angle = (float) ((nextPos - value / 2.0f) / total * 2.0f * Math.PI);
        float y = (float) (r * Math.sin(angle));
        float x = (float) (r * Math.cos(angle));
        // inverted slice color for the label
        int newColor = 255 - (color & 0x000000ff) + ((color >> 24) << 24)
            + ((255 - ((color & 0x00ff0000) >> 16)) << 16) + ((255 - ((color & 0x0000ff00) >> 8)) << 8);
        // newColor keeps the alpha and replaces each colour channel c with 255 − c. Example:
        // 0xFF3366CC becomes 0xFFCC9933.
        labelPaint.setColor(newColor);
        sb.setLength(0);
        // value / total × 10000 / 100 equals the share as a percentage. Example: 1 of 4 prints
        // 25.0%.
        sb.append(value / total * 10000.0f / 100.0f);
        sb.append('%');
        String tipValue = sb.toString();
        float w = labelPaint.measureText(label);
        float w1 = labelPaint.measureText(tipValue);

        // The name sits labelOffset above the percentage, and both are centred horizontally on the
        // label point.
        painter.drawText(label, x - w / 2, y - labelOffset, labelPaint);
        painter.drawText(tipValue, x - w1 / 2, y, labelPaint);
      }
    }

    // finish
    painter.clearCanvas();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    float w = getMeasuredWidth();
    float h = getMeasuredHeight();
    int centerx = (int) (w / 2);
    int centery = (int) (h / 2);
    // Need our 0,0 to be in the center.
    Offset offset = (Offset) painter.getOffsetSource();
    offset.setX(centerx);
    offset.setY(centery);
    float radius = (w > h ? h : w) / 2;
    radius *= 0.90f;
    // top is positive and bottom is negative, so bounds are centred on the painter origin.
    // Example: a 400 × 300 view gives a radius of 150 × 0.9 = 135.
    bounds.set(-radius, radius, radius, -radius);
  }

}
