/*
 * Scroller for ViewPagerExt that rescales every startScroll duration by the ext's current
 * scrollFactor and truncates the result to an int; for example, a 250 ms scroll with factor 4.0
 * lasts 1000 ms.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

final class ViewPagerScroller extends Scroller
{
  final ViewPagerExt ext;

  public ViewPagerScroller(ViewPagerExt ext, Context context, Interpolator interpolator)
  {
    super(context, interpolator);
    this.ext = ext;
  }

  @Override
  public final void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    // Stretches the scroll duration by the pager's scroll factor.
    super.startScroll(startX, startY, dx, dy, (int)(duration * this.ext.scrollFactor));
  }
}
