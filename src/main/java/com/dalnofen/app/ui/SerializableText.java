package com.dalnofen.app.ui;

import java.io.Serializable;

/** Class is provided for store or restore. */
public final class SerializableText implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 6156262688063552587L;
	/** Text */
	public String text = null;
	
}
