package com.fenbevan.common.nevigate;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

final class ViewPagerScroller extends Scroller
{
  final ViewPagerExt ext;

  public ViewPagerScroller(ViewPagerExt paramViewPagerExt, Context paramContext, Interpolator paramInterpolator)
  {
    super(paramContext, paramInterpolator);
    this.ext = paramViewPagerExt;
  }

  /**
   * Example: a 250 ms scroll with factor 4.0 runs 1000 ms; the product is truncated to int.
   */
  @Override
  public final void startScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    // Stretches the scroll duration by the pager's scroll factor.
    super.startScroll(paramInt1, paramInt2, paramInt3, paramInt4, (int)(paramInt5 * this.ext.scrollFactor));
  }
}
