/*
 * Handles a tap on a banner page: it restarts the auto-scroll idle count, then reports the page
 * position, read from the view id, to the banner's listener if one is set.
 */
package com.fenbevan.common.nevigate;

import android.view.View;

final class BannerPageClickListener
  implements View.OnClickListener
{
  final BannerPageAdapter adapter;

  BannerPageClickListener(BannerPageAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    BannerAutoScroller.resetElapsed(this.adapter.banner.slideTask);
    if (this.adapter.banner.listener != null)
    {
      this.adapter.banner.listener.onPositionChanged(view.getId());
    }
  }
}
