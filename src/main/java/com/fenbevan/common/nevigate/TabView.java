package com.fenbevan.common.nevigate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenbevan.common.StyleAttrs;

final class TabView extends TextView
{
  int index;
  final TabPageIndicator indicator;

  public TabView(TabPageIndicator paramTabPageIndicator, Context paramContext)
  {
    super(paramContext, null, StyleAttrs.tabViewStyle);
    this.indicator = paramTabPageIndicator;
  }

  public final int getIndex()
  {
    return this.index;
  }

  // Caps the tab width at the indicator's maximum tab width.
  @Override
  public final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // A cap of zero or less means no limit; a wider tab is measured again at the cap, with the
    // height spec unchanged.
    if ((this.indicator.maxTabWidth > 0) && (getMeasuredWidth() > this.indicator.maxTabWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, 1073741824), paramInt2);
  }
}
