/*
 * Base chart view that draws a bottom axis line, a left axis line, dashed grid lines and text
 * labels for both axes; LineChart and StickChart draw their data on top. A ScrollController holds
 * the content size, which onMeasure sets from the view size minus margins and padding. A
 * ReversedTransform painter, offset through GridAxisAdapter, draws content coordinates onto the
 * canvas. Callers set the label lists before drawing. onDraw attaches the canvas to the painter,
 * draws inside cached clip paths and then detaches it. A scroll state change only requests a
 * redraw.
 */
package com.fenbevan.common.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.StyleableAttrs;
import com.fenbevan.common.image.DisplayUtil;
import com.fenbevan.common.scroll.CanvasDrawer;
import com.fenbevan.common.scroll.ReversedTransform;
import com.fenbevan.common.scroll.ScrollController;
import com.fenbevan.common.scroll.ScrollListener;
import com.fenbevan.common.scroll.ScrollState;

import java.util.List;

public class GridChart extends View implements ScrollListener {

  // attributes
  public static final boolean defaultShowXGrid = true;
  public static final boolean defaultDashXGrid = true;
  public static final boolean defaultShowYGrid = true;
  public static final boolean defaultDashYGrid = true;
  public static final boolean defaultShowXLabels = true;
  public static final boolean defaultShowYLabels = true;

  /**
   * Dash intervals of 3 on and 3 off with phase 1. The effect is static and shared by every grid
   * paint of every chart instance.
   */
  public static final PathEffect dashEffect = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 1);

  /**
   * Owns the viewport and content size that set the grid extent, and gives GridAxisAdapter the
   * scroll position.
   */
  protected ScrollController axis;
  /**
   * Both clip paths are rebuilt in onDraw only when the view size changes.
   */
  Path leftClipPath = new Path();
  Path plotClipPath = new Path();

  /**
   * When true, each x label is centred on its grid line. When false, it is centred in the slot
   * that runs from its grid line to the next one.
   */
  protected boolean labelsCentered = true;
  /**
   * Draws in content coordinates. It is only usable between setCanvas and clearCanvas inside a
   * draw pass.
   */
  protected CanvasDrawer painter = null;
  protected int bottomPadding = 15;
  protected int rightPadding = 10;

  private int bottomLineColor = 0xffff0000;
  private int leftLineColor = 0xffff0000;
  /**
   * The attribute value is in pixels and replaces this default when attributes are given.
   * GridAxisAdapter and onMeasure read it as well.
   */
  float leftMargin = 42;
  private float bottomMargin = 16;
  float topMargin = 5;
  private float rightMargin = 5;

  private boolean showXLabels = defaultShowXLabels;
  private boolean showYLabels = defaultShowYLabels;
  private boolean showXGrid = defaultShowXGrid;
  private boolean dashXGrid = defaultDashXGrid;
  private boolean showYGrid = defaultShowYGrid;
  private boolean dashYGrid = defaultDashYGrid;
  /**
   * The only use of this flag is to turn touch handling on the scroll controller on or off.
   */
  private boolean autoScale = false;
  private int divisions = 4;
  private int labelPadding = 3;

  private int xLabelColor = 0xffffffff;
  private int yLabelColor = 0xffff0000;
  private int xLabelTextSize = 12;
  private int yLabelTextSize = 12;

  // data
  private List<String> xLabels = null;
  private List<String> yLabels = null;
  private Paint textPaint = new Paint();
  private Paint axisPaint = new Paint();
  private Paint xGridPaint = new Paint();
  private Paint yGridPaint = new Paint();
  /**
   * Starts at -1 so that the first onDraw always builds the clip paths.
   */
  private int lastWidth = -1;
  private int lastHeight = -1;

  public GridChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs);
  }

  public GridChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyAttributes(attrs);
  }

  /**
   * This is private, so a subclass's own applyAttributes does not override it: both run, base
   * class first. Without attributes, only the defaults and paint setup apply.
   */
  private void applyAttributes(AttributeSet attrs) {
    int xGridColor = 0xffff0000;
    int yGridColor = 0xffff0000;
    textPaint.setAntiAlias(true);
    if (attrs != null) {
      // Values are read by fixed index, and the default is used for any index that is not set.
      TypedArray styles = getContext().obtainStyledAttributes(attrs, StyleableAttrs.bareAttrs);
      bottomLineColor = styles.getColor(1, 0xffff0000);
      leftLineColor = styles.getColor(2, 0xffff0000);
      leftMargin = styles.getDimensionPixelSize(3, 42);
      rightMargin = styles.getDimensionPixelSize(6, 5);
      topMargin = styles.getDimensionPixelSize(5, 5);
      bottomMargin = styles.getDimensionPixelSize(4, 16);
      showXLabels = styles.getBoolean(7, defaultShowXLabels);
      showYLabels = styles.getBoolean(8, defaultShowYLabels);
      showXGrid = styles.getBoolean(9, defaultShowXGrid);
      showYGrid = styles.getBoolean(10, defaultShowYGrid);
      xLabelColor = styles.getColor(12, 0xffffffff);
      xLabelTextSize = styles.getDimensionPixelSize(13, (int) DisplayUtil.spToPx(getContext(), 12));
      yLabelColor = styles.getColor(15, 0xffff0000);
      yLabelTextSize = styles.getDimensionPixelSize(16, (int) DisplayUtil.spToPx(getContext(), 12));
      xGridColor = styles.getColor(11, 0xffff0000);
      yGridColor = styles.getColor(14, 0xffff0000);
      autoScale = styles.getBoolean(0, false);
      styles.recycle();
    }
    xGridPaint.setColor(xGridColor);
    // The dash flags are never changed in the code shown, so both grid paints always get the dash
    // effect.
    if (dashXGrid) {
      xGridPaint.setPathEffect(dashEffect);
    }
    yGridPaint.setColor(yGridColor);
    if (dashYGrid) {
      yGridPaint.setPathEffect(dashEffect);
    }

    // The controller reports back through the ScrollListener methods below.
    axis = new ScrollController(this, (byte) 0);
    axis.setListener(this);
    axis.useAngularZoom();
    // Touch scrolling and zooming are only enabled when the autoScale attribute is true.
    axis.setTouchEnabled(autoScale);
    axis.setSnapFlags(9);

    // The adapter is read at draw time, so later scrolling moves the painter's origin without
    // rebuilding the painter.
    painter = new ReversedTransform(new GridAxisAdapter(this));
  }

  /**
   * Precondition: xLabels must be set. Example: a content width of 300 with 6 labels gives 50
   * pixels between grid lines.
   */
  protected final float getLabelSpacing() {
    return axis.getContentWidth() / xLabels.size();
  }

  @Override
  public final void onScroll(int dx, int dy) {
  }

  @Override
  public final boolean canScrollTo(int x, int y) {
    return true;
  }

  @Override
  public final void onStateChange(ScrollState newState) {
    // postInvalidate is used because it can be called off the UI thread; the redraw itself happens
    // later in onDraw.
    postInvalidate();
  }

  @Override
  public final void onScrollStart() {
  }

  @Override
  public final void onScrollStop() {
  }

  public final void setXLabels(List<String> labels) {
    xLabels = labels;
  }

  public final int getDivisions() {
    return divisions;
  }

  public final void setYLabels(List<String> labels) {
    yLabels = labels;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    painter.setCanvas(canvas);
    // The axis lines are drawn in raw canvas pixels, not through the painter, so they stay fixed
    // while the content scrolls.
    float height = (super.getHeight() - bottomMargin) - 1;
    float left = leftMargin + 1;

    // draw axis lines
    axisPaint.setColor(bottomLineColor);
    canvas.drawLine(0, height, super.getWidth(), height, axisPaint);
    axisPaint.setColor(leftLineColor);
    canvas.drawLine(left, 0, left, height + 1, axisPaint);
    
    int measuredHeight = getHeight();
    int measuredWidth = getWidth();

    // Rebuilds the clip paths only on a size change: one for the plot area between the margins,
    // one for the left margin that holds the y labels.
    if (lastWidth != measuredWidth || lastHeight != measuredHeight) {
      lastWidth = measuredWidth;
      lastHeight = measuredHeight;

      // clip regions for the plot area and for the y labels in the left margin
      this.plotClipPath.reset();
      this.plotClipPath.addRect(leftMargin, 0, measuredWidth - rightMargin, measuredHeight - bottomMargin,
          Path.Direction.CCW);
      this.leftClipPath.reset();
      this.leftClipPath.addRect(0, 0, leftMargin, measuredHeight - bottomMargin, Path.Direction.CCW);
    }

    // Nothing is drawn for x when labels are missing or both grid and labels are turned off.
    if (xLabels != null && (showXGrid || showXLabels)) {
      int count = xLabels.size();
      // Needs at least two labels; a single label draws no grid and no text.
      if (count > 1) {
        textPaint.setColor(xLabelColor);
        textPaint.setTextSize(xLabelTextSize);
        float gridlineHeight = axis.getContentHeight();
        float labelsSpacing = getLabelSpacing();
        if (showXGrid) {
          canvas.save();
          canvas.clipPath(this.plotClipPath);
          // Draws one grid line per label, starting at x = 0 and stepping by the spacing. With 6
          // labels at 50 pixels apart, lines fall at 0, 50, …, 250.
          float x = 0;
          for (int i = 0; i < count; i++) {
            painter.drawLine(x, 0, x, gridlineHeight, xGridPaint);
            x += labelsSpacing;
          }
          canvas.restore();
        }

        if (showXLabels) {
          Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
          // The baseline lies in the bottom margin, one ascent below the margin edge (ascent is
          // negative). It is worked out in canvas pixels and passed through unmapY before the
          // painter draws.
          float labelBaselineDrawLocationLandscape = painter.unmapY(getHeight() - bottomMargin - fontMetrics.ascent);

          // Draw labels for X axis at bottom, from left to right
          float x = 0;
          for (String label : xLabels) {
            int labelWidth = (int) textPaint.measureText(label);
            // labelWidth is an int, so halving it truncates: a width of 21 shifts the label by 10.
            if (labelsCentered) {
              painter.drawText(label, x - labelWidth / 2, labelBaselineDrawLocationLandscape, textPaint);
            } else {
              // Centres the label in its slot. Example: width 20 and spacing 50 start the text at
              // x + 15, so its middle falls at x + 25.
              painter.drawText(label, x - (labelWidth - labelsSpacing) / 2, labelBaselineDrawLocationLandscape, textPaint);
            }
            x += labelsSpacing;
          }
        }
      }
    }
    if (yLabels != null && (showYGrid || showYLabels)) {
      int count = yLabels.size();
      if (count > 1) {
        textPaint.setColor(yLabelColor);
        textPaint.setTextSize(yLabelTextSize);
        float gridlineLength = axis.getContentWidth();
        // Divides by count − 1 so the first and last labels span the whole content height.
        // Example: height 200 with 5 labels gives 50.
        float labelsSpacing = axis.getContentHeight() / (yLabels.size() - 1);
        if (showYGrid) {
          canvas.save();
          canvas.clipPath(this.plotClipPath);
          float y = 0;
          for (int i = 0; i < count; i++) {
            painter.drawLine(0, y, gridlineLength, y, yGridPaint);
            y += labelsSpacing;
          }
          canvas.restore();
        }

        // Y labels are right-aligned to the left margin and clipped to it.
        if (showYLabels) {
          // Starts at half the font ascent, which is negative, and steps by the same spacing as
          // the Y grid. Label i is therefore offset from grid line i by that half ascent.
          float labelBase = textPaint.getFontMetrics().ascent / 2;

          canvas.save();
          canvas.clipPath(leftClipPath);

          for (String label : yLabels) {
            float w = textPaint.measureText(label);
            // leftMargin − w makes the text end at the margin edge, so labels are right-aligned.
            // The value is converted with unmapX because painter.drawText maps its x.
            float labelBaseDrawLocationPortrait = leftMargin - w;
            float adjLabelBaseDrawLocationPortrait = painter.unmapX(labelBaseDrawLocationPortrait);
            painter.drawText(label, adjLabelBaseDrawLocationPortrait, labelBase, textPaint);
            labelBase += labelsSpacing;
          }
          canvas.restore();
        }
      }
    }
    // Detaches the canvas. Subclasses that draw after super.onDraw attach it again themselves.
    painter.clearCanvas();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // recalculate axis widths and heights
    float displayWidth = getMeasuredWidth() - leftMargin - rightPadding - rightMargin;
    float displayHeight = getMeasuredHeight() - topMargin - bottomMargin - bottomPadding;
    // Viewport and content get the same size, so at rest the content exactly fills the visible
    // plot area.
    axis.setViewport(displayWidth, displayHeight);
    axis.setContentSize(displayWidth, displayHeight);
    axis.relayout();
  }

}
