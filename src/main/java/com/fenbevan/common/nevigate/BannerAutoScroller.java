/*
 * A self-reposting Runnable that polls every 500 ms on the banner's handler. Each idle tick adds
 * 500 to elapsed, and the pager advances once elapsed reaches the banner's interval; page clicks
 * zero the count through resetElapsed.
 */
package com.fenbevan.common.nevigate;

import android.app.Activity;

// Moves the banner to the next page each interval while nobody touches or scrolls it.
final class BannerAutoScroller
  implements Runnable
{
  final Banner banner;
  int elapsed;

  BannerAutoScroller(Banner banner)
  {
    this.banner = banner;
    this.elapsed = 0;
  }

  static void resetElapsed(BannerAutoScroller scroller)
  {
    scroller.elapsed = 0;
  }

  @Override
  public final void run()
  {
    if ((((Activity)this.banner.getContext()).isFinishing()) || (this.banner.handler == null))
      return;
    // Reposted before the page-count check, so polling goes on while there are fewer than two
    // pages and can resume advancing once more appear.
    this.banner.handler.postDelayed(this, 500L);
    if ((this.banner.adapter == null) || (this.banner.adapter.getCount() < 2))
      return;
    if ((!this.banner.touching) && (!this.banner.viewPager.isScrolling()))
    {
      this.elapsed = (500 + this.elapsed);
      if (this.elapsed >= this.banner.interval)
      {
        this.elapsed = 0;
        this.banner.viewPager.setScrollDurationFactor(4.0D);
        this.banner.viewPager.setCurrentItem(1 + this.banner.viewPager.getCurrentItem());
      }
    }
    else
    {
      this.elapsed = 0;
    }
  }
}
