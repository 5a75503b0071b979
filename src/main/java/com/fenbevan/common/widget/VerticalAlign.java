/*
 * Vertical alignment choices: top, bottom, center, or NO_DEF.
 */
package com.fenbevan.common.widget;

public enum VerticalAlign
{
	TOP,
    BOTTOM,
    CENTER,
    NO_DEF;
}
