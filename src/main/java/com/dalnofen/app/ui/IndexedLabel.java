/*
 * Pairs a text label with an integer index that defaults to zero.
 */
package com.dalnofen.app.ui;

final class IndexedLabel {
	String label = null;
	int index = 0;
}
