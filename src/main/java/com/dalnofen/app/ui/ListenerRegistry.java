/*
 * Holds a package-visible, initially empty list of OnPositionChangedListener instances.
 */
package com.dalnofen.app.ui;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
	List<OnPositionChangedListener> listeners;
	
	public ListenerRegistry() {
		listeners = new ArrayList<OnPositionChangedListener>();
	}
}
