/*
 * Serializable record of a result's code, message and payload, all held as plain strings.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

public final class ResultInfo implements Serializable {

    private static final long serialVersionUID = -5779152842555739569L;
    
    String code;
    String message;
    String payload;
}
