package com.dalnofen.app.ui;

/**
 * Receives the previous and the new value each time the position changes.
 */
public interface OnPositionChangedListener {
	void onValueChanged(int oldValue, int newValue);
}
