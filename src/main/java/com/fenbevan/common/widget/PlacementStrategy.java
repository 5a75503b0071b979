/*
 * Contract for the gap between items and the leading offset within available space.
 */
package com.fenbevan.common.widget;

interface PlacementStrategy
{
	float computeStep(int available, int used, int count);

	int computeOffset(int available, int used);
}
