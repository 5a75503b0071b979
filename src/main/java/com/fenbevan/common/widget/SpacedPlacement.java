/*
 * Spreads items from edge to edge by splitting the leftover space evenly between neighbouring
 * items, with no leading offset.
 */
package com.fenbevan.common.widget;

final class SpacedPlacement implements PlacementStrategy
{
	SpacedPlacement()
	{

	}

	@Override
	public final float computeStep(int available, int used, int count)
	{
		// The leftover is split over count - 1 gaps: available 300, used 240 and count 4 give 20
		// per gap; a count of 1 divides by zero, giving infinity or NaN.
		return (float) (available - used) / (float) (count - 1);
	}

	@Override
	public final int computeOffset(int available, int used)
	{
		return 0;
	}
}
