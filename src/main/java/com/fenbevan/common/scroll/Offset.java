/*
 * Mutable holder for an X/Y offset, starting at (0, 0), used as the OffsetProvider when none is
 * supplied.
 */
package com.fenbevan.common.scroll;

public final class Offset implements OffsetProvider {
	private float offsetX = 0;
    private float offsetY = 0;

    public Offset() {
    }

    /**
     * @see OffsetProvider#getX()
     */
    @Override
    public final float getX() {
        return this.offsetX;
    }

    /**
     * The new value is read on the next getX; nothing is notified.
     */
    public final void setX(float newOffsetX) {
        this.offsetX = newOffsetX;
    }

    /**
     * @see OffsetProvider#getY()
     */
    @Override
    public final float getY() {
        return this.offsetY;
    }

    public final void setY(float newOffsetY) {
        this.offsetY = newOffsetY;
    }
}
