package com.dalnofen.app.ui;

/**
 * Interface for readiness check.
 */
public interface ReadinessCheck {
    /**
     * Return the readiness state.
     */
    boolean isAvailable();
}
