/*
 * Represents a serializable label with two integer values, both zero by default.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

final class SerializablePair implements Serializable {
	private static final long serialVersionUID = 6929455739254882170L;
	String label = null;
	int first = 0;
	int second = 0;
}
