package com.fenbevan.common.nevigate;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenbevan.common.image.BitmapCallback;

final class BannerImageView extends ImageView
  implements BitmapCallback
{
  final Banner banner;

  public BannerImageView(Banner paramBanner, Context paramContext)
  {
    super(paramContext);
    this.banner = paramBanner;
  }

  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap)
  {
    // A null bitmap is ignored, so the view keeps whatever it already shows.
    if (paramBitmap != null)
      setImageBitmap(paramBitmap);
  }
}
