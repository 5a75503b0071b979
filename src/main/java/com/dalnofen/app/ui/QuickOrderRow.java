/*
 * Represents one quick order entry: a product name, a quantity and a checked flag.
 */
package com.dalnofen.app.ui;

public final class QuickOrderRow {
	public String name;
	public int quantity;
	public boolean checked;

	QuickOrderRow(String name, int quantity) {
		this.name = name;
		this.quantity = quantity;
	}
}
