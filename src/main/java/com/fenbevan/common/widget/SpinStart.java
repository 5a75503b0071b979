package com.fenbevan.common.widget;

import android.view.View;

/**
 * Initial spin state. The step sign follows velocity, and zero velocity spins negative.
 */
final class SpinStart
{

	float velocity = 0.0F;
	float offset = 0.0F;
	float angleStep = 0.0F;
	View view = null;

	public SpinStart(float initialVelocity, View view)
	{
		this.velocity = initialVelocity;
		this.offset = 0.0F;
		this.view = view;

		// 0.17453294 ≈ 10 × π/180, a step of ten degrees in radians.
		if (velocity > 0.0F)
			angleStep = 0.17453294F;
		else
			angleStep = -0.17453294F;
	}

}
