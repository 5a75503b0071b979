/*
 * Marker interface; implementing it adds no required methods at all.
 */
package com.fenbevan.common.nevigate;

public interface PageIndicatorHost
{
}
