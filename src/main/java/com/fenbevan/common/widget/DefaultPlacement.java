/*
 * A placement with zero spacing and zero offset, inherited unchanged from BasePlacement.
 */
package com.fenbevan.common.widget;

final class DefaultPlacement extends BasePlacement
{

	DefaultPlacement()
	{

	}
}
