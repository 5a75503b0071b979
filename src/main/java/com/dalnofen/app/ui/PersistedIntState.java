/*
 * Serializable wrapper for a single int code; the private constructor blocks creation from outside
 * the class.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

/**
 * Serializable holder for an int value.
 */
final class PersistedIntState implements Serializable {
    private static final long serialVersionUID = 6946241442282931860L;
    int code;

    private PersistedIntState() {}
}
