/*
 * Base for scroll animations that move a point on a repeating timer. start() gets an INFINITE
 * timer from the app's TimerManager with this object as the callback, so a subclass moves currentX
 * and currentY in onTimer on each tick. stop() cancels that timer. Subclasses set the starting
 * coordinates through the package-private constructor.
 */
package com.fenbevan.common.scroll;

import com.fenbevan.common.AppConfig;
import com.fenbevan.common.timer.Timer;
import com.fenbevan.common.timer.TimerCallback;
import com.fenbevan.common.timer.TimerType;

/**
 * 基类动画需要每一步的时间片间隔
 */

public abstract class ScrollAnimation implements TimerCallback {
    /**
     * Timer driving onTimer. It is null before start() and after stop().
     */
    private Timer task = null;

    // 动画开始时的座标
    protected float currentX;
    protected float currentY;

    ScrollAnimation(float startX, float startY) {
        this.currentX = startX;
        this.currentY = startY;
    }

    /**
     * Start animation.
     */
    public final void start() {
        // An INFINITE timer keeps ticking until a subclass cancels it in onTimer or stop() is
        // called.
        task = AppConfig.getTimerManager().createTimer(TimerType.INFINITE, null, null, this);
        task.start();
    }

    /**
     * Stop animation.
     */
    public final void stop() {
        // A second stop() does nothing, because the task is cleared after cancelling.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
