/*
 * Supplies one image page per item of the banner's adapter. Views are looked up in and added to
 * the banner's pool by position, and the banner adapter is asked to load each page's bitmap into
 * its view.
 */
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
  public final View getView(int position)
  {
    BannerImageView imageView = (BannerImageView)this.banner.pool.get(position);
    if (imageView == null)
    {
      imageView = new BannerImageView(this.banner, this.banner.getContext());
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      this.banner.pool.put(imageView, position);
    }
    // The id carries the position, which the click listener later reports to the banner's
    // listener.
    imageView.setId(position);
    imageView.setOnClickListener(new BannerPageClickListener(this));
    // Clears a reused view's old bitmap, so it shows nothing until loadItem delivers a new one.
    imageView.setImageBitmap(null);
    this.banner.adapter.loadItem(position, imageView);
    return imageView;
  }

  @Override
  public final void releaseView(int position, View view)
  {
    // Releasing a page only takes its view out of the pool; the pager has already detached it from
    // the container.
    this.banner.pool.removeValue(view);
  }
}
