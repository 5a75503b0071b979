/*
 * Four movement phases: dragging, sliding, bouncing back and bouncing forward.
 */
package com.fenbevan.common.widget;

public enum MoveState
{
	DRAGGING,    
    SLIDING,    
    BOUNCE_BACK,    
    BOUNCE_FORWARD;
}
