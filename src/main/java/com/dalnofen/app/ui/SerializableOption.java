/*
 * Represents a serializable name-value option that starts out unselected and enabled.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

final class SerializableOption implements Serializable {
	private static final long serialVersionUID = -3881657154914004553L;
	String name = null;
	String value = null;
	boolean selected = false;
	boolean enabled = true;
}
