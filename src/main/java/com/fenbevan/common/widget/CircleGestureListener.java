/*
 * Turns flings and taps on a CircleLayout into rotation. A fling's turning direction around the
 * layout's center comes from a cross product, and its speed is weighted by how tangential it is. A
 * slow fling snaps to the nearest child; a fast one starts an infinite timer that spins the circle
 * with a capped velocity. The listener reads and writes the circle's fields directly, and
 * FORCE_ROTATE blocks both flings and taps.
 */
package com.fenbevan.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenbevan.common.AppConfig;
import com.fenbevan.common.timer.TimerType;

final class CircleGestureListener extends
		GestureDetector.SimpleOnGestureListener
{

	final CircleLayout circle;

	CircleGestureListener(CircleLayout circle)
	{
		super();
		this.circle = circle;
	}

	@Override
	public final boolean onFling(MotionEvent downEvent,
			MotionEvent upEvent, float velocityX,
			float velocityY)
	{
		// A fling acts only with children present, snapping enabled, a touch outside the center
		// and no forced rotation; otherwise it is still reported as consumed.
		if ((0 < circle.childCount) && (circle.snapToChild)
				&& (!circle.touchInCenter)
				&& (circle.state != RotateState.FORCE_ROTATE))
		{
			float dx = downEvent.getX() - upEvent.getX();
			float dy = downEvent.getY() - upEvent.getY();
			float centerDx = downEvent.getX()
					- circle.coordinateMapper.getX();
			float centerDy = downEvent.getY()
					- circle.coordinateMapper.getY();
			float direction = 0.0F;
			// The sign of the 2D cross product of the fling vector (down minus up) and the down
			// point's offset from the center picks clockwise or counter-clockwise.
			float cross = dx * centerDy - dy * centerDx;
			if (0.0F < cross)
				direction = 1.0F;
			else
				direction = -1.0F;

			// cosine between the fling vector and the vector from the center
			double cos = (dx * centerDx + dy * centerDy)
					/ (Math.hypot(dx, dy) * Math.hypot(centerDx, centerDy));
			// 1 - |cos| is 0 for a fling straight toward or away from the center and 1 for a
			// tangential one, so radial flings yield no spin; cos 0.6 keeps 40% of the speed.
			double tangentFactor = 1.0D - Math.sqrt(cos * cos);
			double speed = tangentFactor * Math.hypot(velocityX, velocityY);
			// The fling is handled here, so the ACTION_UP that follows must not snap again.
			this.circle.stopTracking();

			// Speeds under 200 only snap; for example, a velocity of 1000 with tangent factor 0.15
			// gives 150 and snaps instead of spinning.
			if (200.0D > Math.abs(speed))
				circle.snapToNearest();
			else
			{
				circle.state = RotateState.INERTIAL_ROTATE;

				// SpinVelocity clamps the speed to the circle's animDuration value; the timer runs
				// until something else stops it.
				AppConfig
						.getTimerManager()
						.createTimer(TimerType.INFINITE,
								new SpinVelocity(speed, direction, circle.animDuration),
								circle.rotationRunner, circle).start();
			}
		}

		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		boolean consumed = false;
		// Taps during a forced rotation are swallowed without reaching the circle.
		if (circle.state == RotateState.FORCE_ROTATE)
			consumed = true;
		else
		{
			circle.handleTap(event);
			consumed = super.onSingleTapUp(event);
		}
		return consumed;
	}

}
