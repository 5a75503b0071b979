/*
 * A plain ArrayList subtype that adds only a serialVersionUID.
 */
package com.fenbevan.common.image;

import java.util.ArrayList;

/**
 * The open activities, oldest first.
 */
public final class ActivityStack<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
