/*
 * An ImageView that takes asynchronously loaded bitmaps for a banner page through BitmapCallback
 * and displays them.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenbevan.common.image.BitmapCallback;

final class BannerImageView extends ImageView
  implements BitmapCallback
{
  final Banner banner;

  public BannerImageView(Banner banner, Context context)
  {
    super(context);
    this.banner = banner;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap)
  {
    // A null bitmap leaves the image the adapter cleared in place.
    if (bitmap != null)
      setImageBitmap(bitmap);
  }
}
