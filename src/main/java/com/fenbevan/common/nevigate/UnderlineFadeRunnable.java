package com.fenbevan.common.nevigate;

// Lowers the underline's alpha step by step until it is fully transparent.
final class UnderlineFadeRunnable
  implements Runnable
{
  final UnderlinePageIndicator indicator;

  UnderlineFadeRunnable(UnderlinePageIndicator paramUnderlinePageIndicator)
  {
    this.indicator = paramUnderlinePageIndicator;
  }

  @Override
  public final void run()
  {
    // Rechecked on every tick, so clearing fades stops a fade already running.
    if (this.indicator.fades)
    {
      // Clamped at 0; alpha 255 with step 51 fades out in five ticks, 30 ms apart.
      int i = Math.max(this.indicator.paint.getAlpha() - this.indicator.fadeStep, 0);
      this.indicator.paint.setAlpha(i);
      this.indicator.invalidate();
      if (i > 0)
        this.indicator.postDelayed(this, 30L);
    }
  }
}
