/*
 * Two resize modes, FOLLOW and ADJUST, carrying no behavior themselves.
 */
package com.fenbevan.common.widget;

public enum ResizeMode
{
	FOLLOW,
    ADJUST;
}
