/*
 * Callback that receives a single string.
 */
package com.fenbevan.common.widget;

public interface StringCallback
{
	void deliver(String text);
}
