/*
 * Serializable record of a key, a value and a token string plus a boolean flag, used to save and
 * restore state.
 */
package com.dalnofen.app.ui;

import java.io.Serializable;

/** Used to save/restore state. */
final class StoredRecord implements Serializable {
    private static final long serialVersionUID = -1678153763850065981L;
    /** Key */
    String key;
    /** Value */
    String value;
    /** token */
    String token;
    /** boolean flag */
    boolean flag;
}
