package com.fenbevan.common.widget;

import android.view.View;

/**
 * Initial spin state. The step sign follows the angle, and a zero angle spins negative.
 */
final class SpinStart
{

	float angle = 0.0F;
	float offset = 0.0F;
	float angleStep = 0.0F;
	View view = null;

	public SpinStart(float angle, View view)
	{
		this.angle = angle;
		this.offset = 0.0F;
		this.view = view;

		// 0.17453294 ≈ 10 × π/180, a step of ten degrees in radians.
		if (angle > 0.0F)
			angleStep = 0.17453294F;
		else
			angleStep = -0.17453294F;
	}

}
