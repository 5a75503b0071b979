package com.fenbevan.common.scroll;

import com.fenbevan.common.timer.Timer;

/**
 * Fling-triggered动画
 */
public final class FlingAnimation extends ScrollAnimation {
    /**
     * Decelerating motion along the initial velocity direction. Each axis is clamped to [min, max]
     * in the direction of travel.
     */
    private AnimationListener listener;
    private float speed;
    private float maxX;
    private float maxY;
    private float minX;
    private float minY;
    private boolean movingDown;
    private boolean movingRight;
    private float angle;
    private float stopTime;
    float deceleration;

    public FlingAnimation(float startX, float startY, float velocityX,
            float velocityY, float maxX, float maxY, float minX,
            float minY, int maxFlingVelocity, int minFlingVelocity ,float friction,
            AnimationListener listener) {
        super(startX, startY);
        this.listener = listener;

        // With no X velocity the X bounds are pinned at the start, so X stays put (see onTimer).
        this.maxX = velocityX == 0 ? startX : maxX;
        this.maxY = maxY;
        this.minX = velocityX == 0 ? startX : minX;
        this.minY = minY;
        // A velocity of zero counts as moving down or right.
        this.movingDown = velocityY >= 0;
        this.movingRight = velocityX >= 0;
        this.deceleration = friction;
        // The speed is capped at maxFlingVelocity. The direction is kept separately in angle.
        this.speed = (float) Math.hypot(velocityX, velocityY);
        if (this.speed > maxFlingVelocity) {
			this.speed = maxFlingVelocity;
		}
        // Math.atan only returns -π/2..π/2, so leftward motion adds π. Example: vx -3, vy 4 gives
        // atan(-4/3) + π ≈ 2.214 rad, with cos -0.6 and sin 0.8.
        if (!movingRight) {
        	this.angle = (float)(Math.PI + Math.atan(velocityY/velocityX));
		} else if (this.movingDown) {
			this.angle = (float)(Math.atan(velocityY/velocityX));
		} else {
			// Rightward and upward motion adds 2π, keeping the angle within [0, 2π).
			this.angle = (float)(2*Math.PI + Math.atan(velocityY/velocityX));
		}
        // Seconds until the speed decays to minFlingVelocity. Example: speed 4000, min 50 and
        // deceleration 1000 give 3.95 s. A speed below the minimum makes this negative, so the
        // first tick ends the fling.
        this.stopTime = (this.speed - minFlingVelocity) / this.deceleration;
    }

    @Override
    public final void onTimer(Timer timer) {
        float timerTime = timer.getElapsed() / 1000.0F;
        // Total distance from the start, s = v·t − ½·a·t². It is not incremental, because
        // currentX/currentY never change.
        float moveLength = this.speed * timerTime - 0.5F * this.deceleration
                * timerTime * timerTime;
        float moveX = moveLength * (float) Math.cos(angle);
        float moveY = moveLength * (float) Math.sin(angle);
        
        float newX = this.currentX + moveX;
        // An axis pinned at its offset (min == max: its content fits, or it has no velocity) stays
        // put. cos of the float 3π/2 is a tiny positive value, which would end every upward fling as
        // reaching the bound.
        if (minX == maxX)
            newX = maxX;
        if (this.movingRight) {
            if (newX > maxX) {
                newX = maxX;
                // Reaching a bound ends the fling at the first tick at or after 0.1 s.
                stopTime = 0.1F; 
            }
        } else {
            if (newX < minX) {
                newX = minX;
                stopTime = 0.1F;
            }
        }
        
        float newY = this.currentY + moveY;
        if (this.movingDown) {
			if (newY > maxY) {
				newY = maxY;
				stopTime = 0.1F;
			}
        } else {
			if (newY < minY) {
				newY = minY;
				stopTime = 0.1F;
			}
        }

		// The final position is reported with end=true before the timer is cancelled.
		if (timerTime >= stopTime) {
			this.listener.onStep(this, (int)newX, (int)newY, true);
			timer.cancel();
		} else {
			this.listener.onStep(this, (int)newX, (int)newY, false);
		}
    }
}
