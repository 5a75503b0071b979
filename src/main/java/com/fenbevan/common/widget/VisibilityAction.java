/*
 * Visibility changes to apply: hide, show, or take no action.
 */
package com.fenbevan.common.widget;

public enum VisibilityAction
{
	HIDE,
    SHOW,
    NO_ACTION;
}
