/*
 * When fading is on, posts the indicator's fade runnable to the view's queue, which starts the
 * underline's step-by-step fade-out.
 */
package com.fenbevan.common.nevigate;

final class UnderlineShowRunnable
  implements Runnable
{
  final UnderlinePageIndicator indicator;

  UnderlineShowRunnable(UnderlinePageIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public final void run()
  {
    if (this.indicator.fades)
      this.indicator.post(this.indicator.fadeRunnable);
  }
}
