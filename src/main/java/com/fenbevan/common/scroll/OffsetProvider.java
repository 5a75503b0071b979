package com.fenbevan.common.scroll;

/**
 * ScrollController and OffsetCanvas both implement this. An OffsetCanvas can wrap another
 * provider, so offsets chain.
 */
public interface OffsetProvider {
    /**
     * Get the x offset of the provider in whatever units your provider expects
     */
    float getX();

    /**
     * Get the y offset of the provider in whatever units your provider expects
     */
    float getY();
}
