/*
 * A one-shot background countdown. doInBackground sleeps in 1 ms steps and counts them until the
 * count equals the indicator's fadeDelay. onPostExecute then runs on the main thread and starts a
 * fade-out animation wired to the indicator's animation listener.
 */
package com.fenbevan.common.nevigate;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

// Waits the indicator's fade delay in the background, then fades the indicator out.
final class CircleFlowTimer extends AsyncTask
{
  final CircleFlowIndicator indicator;
  private int elapsed = 0;
  boolean running = true;

  CircleFlowTimer(CircleFlowIndicator indicator)
  {
    super();
    this.indicator = indicator;
  }

  private Void countdown()
  {
    while (this.running)
      try
      {
        Thread.sleep(1L);
        this.elapsed = (1 + this.elapsed);
        // The loop ends only when the count hits fadeDelay exactly, so the wait lasts at least
        // fadeDelay milliseconds.
        if (this.elapsed == this.indicator.fadeDelay)
          this.running = false;
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    return null;
  }

  public final void reset()
  {
    // Called while the loop runs, this makes a full fadeDelay pass again before the fade starts.
    this.elapsed = 0;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return countdown();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.indicator.fadeAnimation = AnimationUtils.loadAnimation(this.indicator.getContext(), android.R.anim.fade_out);
    this.indicator.fadeAnimation.setAnimationListener(this.indicator.animationListener);
    this.indicator.startAnimation(this.indicator.fadeAnimation);
  }
}
