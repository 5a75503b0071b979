package com.fenbevan.common.nevigate;

import android.support.v4.view.ViewPager;

final class ViewPagerExtPageListener
  implements ViewPager.OnPageChangeListener
{
  final ViewPagerExt ext;

  ViewPagerExtPageListener(ViewPagerExt paramViewPagerExt)
  {
    this.ext = paramViewPagerExt;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
    if (this.ext.pageChangeListener != null)
      this.ext.pageChangeListener.onPageScrollStateChanged(paramInt);
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    // Any nonzero pixel offset counts as scrolling.
    this.ext.scrolling = (paramInt2 > 0);
    if (this.ext.pageChangeListener != null)
    {
      if (!this.ext.loop)
      {
        this.ext.pageChangeListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
        return;
      }
      // In loop mode report the position within the real page count.
      int i = this.ext.viewProvider.getCount();
      if (i > 0)
      {
        // Reports the selected page, not the one under the finger; e.g. 4 real pages at position
        // 10 gives 2.
        int j = this.ext.currentPosition % i;
        // Offsets collapse to 0 or 0.99 with zero pixels, so listeners never see a partial scroll.
        if (paramInt2 == 0)
          this.ext.pageChangeListener.onPageScrolled(j, 0.0F, 0);
        else
          this.ext.pageChangeListener.onPageScrolled(j - 1, 0.99F, 0);
      }
    }
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    // Stored before the listener check, so currentPosition stays current even with no listener.
    this.ext.currentPosition = paramInt;
    if (this.ext.pageChangeListener == null)
      return;
    if (!this.ext.loop)
    {
      this.ext.pageChangeListener.onPageSelected(paramInt);
      return;
    }
    int i = this.ext.viewProvider.getCount();
    if (i > 0)
    {
      this.ext.pageChangeListener.onPageSelected(paramInt % i);
      return;
    }
    this.ext.pageChangeListener.onPageSelected(-1);
  }
}
