/*
 * A tab label styled with the tabViewStyle attribute. It keeps its tab index for the click handler
 * and never measures wider than the indicator's maxTabWidth.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenbevan.common.StyleAttrs;

final class TabView extends TextView
{
  int index;
  final TabPageIndicator indicator;

  public TabView(TabPageIndicator indicator, Context context)
  {
    super(context, null, StyleAttrs.tabViewStyle);
    this.indicator = indicator;
  }

  public final int getIndex()
  {
    return this.index;
  }

  // Caps the tab width at the indicator's maximum tab width.
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Measures a second time, at an exact width, only when the first pass is too wide; a
    // maxTabWidth of 0 or less turns the cap off.
    if ((this.indicator.maxTabWidth > 0) && (getMeasuredWidth() > this.indicator.maxTabWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
  }
}
