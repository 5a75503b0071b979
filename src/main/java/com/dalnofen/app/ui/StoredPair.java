/*
 * Serializable key/value pair of strings whose fields start explicitly null; used when storing or
 * restoring data.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

/**
 * Key/value pair used for data store or restore.
 */
final class StoredPair implements Serializable {
    private static final long serialVersionUID = 8726606537670125562L;
    /** Key */
    String key = null;
    /** Value */
    String value = null;
}
