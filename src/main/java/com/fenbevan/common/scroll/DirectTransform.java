/*
 * Maps content coordinates to the screen by adding the provider's offset on both axes, with Y
 * growing downward as on a Canvas. Mapping and unmapping are exact inverses of each other, and
 * drawing goes through the OffsetCanvas methods, apart from arcs, which are drawn here.
 */
package com.fenbevan.common.scroll;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Y轴向下的屏幕座标系
 *
 */
public final class DirectTransform extends OffsetCanvas {

    public DirectTransform(OffsetProvider offsetSource) {
        super(offsetSource);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapX(float)
     */
    @Override
    public final float mapX(float x) {
        // For example, with an offset X of -30, content X 100 is drawn at screen X 70.
        return super.getX() + x;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapX(int)
     */
    @Override
    public final int mapX(int x) {
        // The float sum is truncated toward zero, so negative results round up, for example -2.5
        // becomes -2.
        return (int) (super.getX() + x);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#unmapX(float)
     */
    @Override
    public final float unmapX(float x) {
        // Inverse of mapX: screen X 70 with offset -30 gives content X 100.
        return x - super.getX();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapY(float)
     */
    @Override
    public final float mapY(float y) {
        return super.getY() + y;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapY(int)
     */
    @Override
    public final int mapY(int y) {
        return (int) (super.getY() + y);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#unmapY(float)
     */
    @Override
    public final float unmapY(float y) {
        // Inverse of mapY, used to turn a touch position back into content space.
        return y - super.getY();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#drawArc(android.graphics.RectF,
     * float, float, android.graphics.Paint)
     */
    @Override
    public final void drawArc(RectF rect, float startAngle, float sweepAngle,
            Paint paint) {
        // The arc's bounds go through the shared scratch RectF from mapRect. Passing true for
        // useCenter draws a filled wedge rather than an open arc.
        Canvas c = this.canvas;
        c.drawArc(this.mapRect(rect), startAngle, sweepAngle, true, paint);
    }
}
