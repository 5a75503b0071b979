/*
 * Rotation phases: stopped, forced, inertial, and two inertial stopping stages.
 */
package com.fenbevan.common.widget;

enum RotateState
{
	 STOP,
     FORCE_ROTATE,
     INERTIAL_ROTATE,
     INERTIAL_ROTATE_STOP,
     INERTIAL_ROTATE_STOPED;
}
