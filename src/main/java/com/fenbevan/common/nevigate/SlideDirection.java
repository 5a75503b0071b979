/*
 * The two horizontal directions, left and right, that a slide can take.
 */
package com.fenbevan.common.nevigate;

enum SlideDirection
{
  LEFT,
  RIGHT
}
