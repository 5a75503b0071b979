/*
 * Holds one line of a flow layout: its item index range, item count and measured size, linked to
 * the next line.
 */
package com.fenbevan.common.widget;

import com.fenbevan.common.collection.SingleLinkedList;

/**
 * One line of a FlowLayout, linked to the next line. Sizes start at 0, like the other int fields.
 */
final class FlowLine extends SingleLinkedList<FlowLine>
{
	int firstIndex;
	int lastIndex;
	int itemCount;
	int height = 0;
	int width = 0;

	FlowLine()
	{

	}
}
