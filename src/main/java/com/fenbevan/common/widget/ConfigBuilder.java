package com.fenbevan.common.widget;

import com.fenbevan.common.collection.SingleLinkedList;

/**
 * Linked item config. Offsets start at 0, like the other int fields.
 */
final class ConfigBuilder extends SingleLinkedList<ConfigBuilder>
{
	int itemWidth;
	int itemHeight;
	int spacing;
	int offsetX = 0;
	int offsetY = 0;

	ConfigBuilder()
	{

	}
}
