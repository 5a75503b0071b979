/*
 * Places items with no extra spacing, shifted so the leftover space is split evenly before and
 * after them.
 */
package com.fenbevan.common.widget;

final class CenteredPlacement implements PlacementStrategy
{

	CenteredPlacement()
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
		// Integer division truncates: available 101 and used 50 give offset 25; used larger than
		// available gives a negative offset.
		return (available - used) / 2;
	}

}
