package com.fenbevan.common.nevigate;

import android.view.View;

final class BannerPageClickListener
  implements View.OnClickListener
{
  final BannerPageAdapter adapter;

  BannerPageClickListener(BannerPageAdapter paramBannerPageAdapter)
  {
    this.adapter = paramBannerPageAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Restarts the idle countdown, so auto-scroll waits a full interval after a tap.
    BannerAutoScroller.resetElapsed(this.adapter.banner.slideTask);
    if (this.adapter.banner.listener != null)
    {
      OnPositionChangeListener localOnPositionChangeListener = this.adapter.banner.listener;
      int i = paramView.getId();
      localOnPositionChangeListener.onPositionChanged(i);
    }
  }
}
