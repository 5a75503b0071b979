/*
 * A placement strategy with zero spacing between items and zero leading offset; both methods are
 * final, so subclasses inherit this behavior unchanged.
 */
package com.fenbevan.common.widget;

class BasePlacement implements PlacementStrategy
{

	BasePlacement()
	{

	}

	@Override
	public final float computeStep(int available, int used, int count)
	{
		return 0.0F;
	}

	@Override
	public final int computeOffset(int available, int used)
	{
		return 0;
	}

}
