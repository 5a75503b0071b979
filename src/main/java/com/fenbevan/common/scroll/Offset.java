package com.fenbevan.common.scroll;

/**
 * Mutable offset pair. It is the default source for OffsetCanvas.
 */
public final class Offset implements OffsetProvider {
	private float offsetX = 0;
    private float offsetY = 0;

    public Offset() {
    }

    /**
     * The byte argument is ignored. This behaves like the no-argument constructor, starting at (0,
     * 0).
     */
    public Offset(byte unused) {
        this.offsetX = 0;
        this.offsetY = 0;
    }

    /**
     * @see OffsetProvider#getX()
     */
    @Override
    public final float getX() {
        return this.offsetX;
    }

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
