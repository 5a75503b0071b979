/*
 * Forwards ViewPager page events to the ext's own pageChangeListener and records currentPosition
 * and a scrolling flag on the ext. Without loop mode, events pass through unchanged; in loop mode,
 * positions are reduced modulo the provider's count before forwarding.
 */
package com.fenbevan.common.nevigate;

import android.support.v4.view.ViewPager;

final class ViewPagerExtPageListener
  implements ViewPager.OnPageChangeListener
{
  final ViewPagerExt ext;

  ViewPagerExtPageListener(ViewPagerExt ext)
  {
    this.ext = ext;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
    if (this.ext.pageChangeListener != null)
      this.ext.pageChangeListener.onPageScrollStateChanged(state);
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Any nonzero pixel offset marks the pager as mid-scroll, and an offset of zero marks it
    // settled.
    this.ext.scrolling = (positionOffsetPixels > 0);
    if (this.ext.pageChangeListener != null)
    {
      if (!this.ext.loop)
      {
        this.ext.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        return;
      }
      // In loop mode report the position within the real page count.
      int count = this.ext.viewProvider.getCount();
      if (count > 0)
      {
        int page = this.ext.currentPosition % count;
        // While the pager moves, the page before the current one is reported at offset 0.99 with 0
        // pixels; with 5 pages and currentPosition 12 that is page 12 % 5 - 1 = 1.
        if (positionOffsetPixels == 0)
          this.ext.pageChangeListener.onPageScrolled(page, 0.0F, 0);
        else
          this.ext.pageChangeListener.onPageScrolled(page - 1, 0.99F, 0);
      }
    }
  }

  @Override
  public final void onPageSelected(int position)
  {
    this.ext.currentPosition = position;
    if (this.ext.pageChangeListener == null)
      return;
    if (!this.ext.loop)
    {
      this.ext.pageChangeListener.onPageSelected(position);
      return;
    }
    int count = this.ext.viewProvider.getCount();
    if (count > 0)
    {
      this.ext.pageChangeListener.onPageSelected(position % count);
      return;
    }
    // When the provider has no pages in loop mode, -1 is reported as the selected position.
    this.ext.pageChangeListener.onPageSelected(-1);
  }
}
