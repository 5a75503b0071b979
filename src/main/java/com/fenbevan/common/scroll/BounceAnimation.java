package com.fenbevan.common.scroll;

import com.fenbevan.common.timer.Timer;

/**
 * 回弹到目标位置的动画
 */
public final class BounceAnimation extends ScrollAnimation {
    /**
     * Duration in seconds. onTimer converts the elapsed milliseconds to seconds before comparing.
     */
    private static final float BOUNCE_TIME = 0.2F;
    private AnimationListener listener;
    private float _startX;
    private float _startY;
    private float endX;
    private float endY;

    BounceAnimation(float startX, float startY, float endX, float endY,
            AnimationListener listener) {
        super(startX, startY);
        this._startX = startX;
        this._startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.listener = listener;
    }

    @Override
    public final void onTimer(Timer timer) {
        float TimerTime = timer.getElapsed() / 1000.0F;

        if (TimerTime < BOUNCE_TIME) {
            float _x = this.currentX + ((this.endX - this._startX) * TimerTime / BOUNCE_TIME);
            float _y = this.currentY + ((this.endY - this._startY) * TimerTime / BOUNCE_TIME);

            this.listener.onStep(this, (int) _x, (int) _y, false);
        } else {
            // Once 0.2 s has passed, the timer stops and the exact end point is emitted with
            // end=true, whatever the intermediate steps were.
            timer.cancel();
            this.listener.onStep(this, (int) this.endX, (int) this.endY, true);
        }
    }
}
