package com.fenbevan.common.nevigate;

// Lowers the underline's alpha step by step until it is fully transparent.
final class UnderlineFadeRunnable
  implements Runnable
{
  final UnderlinePageIndicator indicator;

  UnderlineFadeRunnable(UnderlinePageIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public final void run()
  {
    // Rechecked on every tick, so clearing fades stops a fade already running.
    if (this.indicator.fades)
    {
      // Clamped at 0; alpha 255 with step 51 fades out in five ticks, 30 ms apart.
      int alpha = Math.max(this.indicator.paint.getAlpha() - this.indicator.fadeStep, 0);
      this.indicator.paint.setAlpha(alpha);
      this.indicator.invalidate();
      if (alpha > 0)
        this.indicator.postDelayed(this, 30L);
    }
  }
}
