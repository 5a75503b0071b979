package com.fenbevan.common.nevigate;

import android.view.View;
import android.widget.ImageView;

final class BannerPageAdapter
  implements PageViewProvider
{
  final Banner banner;

  BannerPageAdapter(Banner banner)
  {
    this.banner = banner;
  }

  @Override
  public final int getCount()
  {
    if (this.banner.adapter == null)
      return 0;
    return this.banner.adapter.getCount();
  }

  @Override
  public final View getView(int paramInt)
  {
    // Reuses the view stored for this position; otherwise one is created and stored.
    BannerImageView localBannerImageView = (BannerImageView)this.banner.pool.get(Integer.valueOf(paramInt));
    if (localBannerImageView == null)
    {
      localBannerImageView = new BannerImageView(this.banner, this.banner.getContext());
      localBannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      this.banner.pool.put(localBannerImageView, Integer.valueOf(paramInt));
    }
    // The id carries the position, which the click listener reports back through getId.
    localBannerImageView.setId(paramInt);
    localBannerImageView.setOnClickListener(new BannerPageClickListener(this));
    // Clears a reused view's old bitmap, so it shows nothing until loadItem delivers a new one.
    localBannerImageView.setImageBitmap(null);
    this.banner.adapter.loadItem(paramInt, localBannerImageView);
    return localBannerImageView;
  }

  @Override
  public final void releaseView(int paramInt, View paramView)
  {
    this.banner.pool.removeValue(paramView);
  }
}
