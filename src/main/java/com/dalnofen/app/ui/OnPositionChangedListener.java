package com.dalnofen.app.ui;

/**
 * Receives the new horizontal and vertical scroll position each time it changes.
 */
public interface OnPositionChangedListener {
	void onValueChanged(int x, int y);
}
