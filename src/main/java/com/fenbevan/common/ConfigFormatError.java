/*
 * Unchecked Error signalling that a config value is present but malformed; catch (Exception)
 * blocks do not stop it.
 */
package com.fenbevan.common;

public final class ConfigFormatError extends Error {
    private static final long serialVersionUID = -6703160539840516178L;

    public ConfigFormatError() {
        super();
    }

    public ConfigFormatError(String detailMessage) {
        super(detailMessage);
    }
}
