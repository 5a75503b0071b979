package com.dalnofen.app.ui;

import java.io.Serializable;

/** Class is provided for store or restore. */
public final class SerializableText2 implements Serializable {
    private static final long serialVersionUID = 6156262688063552587L;
    /** Text */
    public String text = null;
}
