/*
 * An empty interface with no methods, usable only as a type tag.
 */
package com.fenbevan.common.widget;

public interface TrackDragMarker
{
}
