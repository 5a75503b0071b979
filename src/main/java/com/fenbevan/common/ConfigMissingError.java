/*
 * Unchecked Error signalling that a required config value is absent; catch (Exception) blocks let
 * it pass.
 */
package com.fenbevan.common;

public final class ConfigMissingError extends Error {
    private static final long serialVersionUID = 5199955880381059917L;

    public ConfigMissingError() {
        super();
    }

    public ConfigMissingError(String detailMessage) {
        super(detailMessage);
    }
}
