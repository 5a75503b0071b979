/*
 * Holds a spin's starting velocity clamped to plus or minus maxVelocity, its direction sign, and a
 * radians-per-degree factor.
 */
package com.fenbevan.common.widget;

final class SpinVelocity
{

	float velocity = 0.0F;
	float radiansPerDegree = 0.0F;
	float direction;

	public SpinVelocity(double initialVelocity, float direction,
			int maxVelocity)
	{
		velocity = (float) initialVelocity;

		// With a max of 500, a velocity of 900 becomes 500 and -900 becomes -500; values inside
		// the range are kept.
		if (velocity > maxVelocity)
			velocity = maxVelocity;
		else if (velocity < -maxVelocity)
			velocity = -maxVelocity;

		radiansPerDegree = 0.017453292F;
		this.direction = direction;
	}
}
