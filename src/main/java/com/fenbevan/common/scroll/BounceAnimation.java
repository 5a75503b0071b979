/*
 * Moves a scroll offset in a straight line from a start point to an end point over a fixed time,
 * reporting each timer tick to an AnimationListener. The listener gets a final step exactly on the
 * end point once the time is up, and the timer is cancelled then.
 */
package com.fenbevan.common.scroll;

import com.fenbevan.common.timer.Timer;

/**
 * 回弹到目标位置的动画
 */
public final class BounceAnimation extends ScrollAnimation {
    /**
     * Duration of the whole bounce in seconds, compared against the timer's elapsed time converted
     * from milliseconds.
     */
    private static final float BOUNCE_TIME = 0.2F;
    private AnimationListener listener;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    BounceAnimation(float startX, float startY, float endX, float endY,
            AnimationListener listener) {
        super(startX, startY);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.listener = listener;
    }

    @Override
    public final void onTimer(Timer timer) {
        float timerTime = timer.getElapsed() / 1000.0F;

        // The position moves by the fraction elapsed/BOUNCE_TIME of the start-to-end distance,
        // measured from currentX/currentY. For example, with start 0, end -100 and 100 ms elapsed,
        // the X step is -100 * 0.1 / 0.2 = -50.
        if (timerTime < BOUNCE_TIME) {
            float x = this.currentX + ((this.endX - this.startX) * timerTime / BOUNCE_TIME);
            float y = this.currentY + ((this.endY - this.startY) * timerTime / BOUNCE_TIME);

            this.listener.onStep(this, (int) x, (int) y, false);
        } else {
            timer.cancel();
            this.listener.onStep(this, (int) this.endX, (int) this.endY, true);
        }
    }
}
