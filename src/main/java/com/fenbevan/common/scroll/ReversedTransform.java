/*
 * Maps content coordinates to the screen with X shifted by the offset and Y mirrored around it, so
 * content Y grows upward. Mapping Y uses the same formula in both directions, which makes it its
 * own inverse. Arcs are drawn with negated angles so they turn the same way as in a Y-up space,
 * and centeredRect builds a square around the mapped origin.
 */
package com.fenbevan.common.scroll;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Y轴向上的座标系（制图学座标）
 */
public final class ReversedTransform extends OffsetCanvas {

    /**
     * With no provider, the superclass uses an Offset at (0, 0), so content Y maps to -Y plus the
     * extra offset.
     */
    public ReversedTransform() {
        super();
    }

    public ReversedTransform(OffsetProvider offsetSource) {
        super(offsetSource);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapX(float)
     */
    @Override
    public final float mapX(float x) {
        return super.getX() + x;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapX(int)
     */
    @Override
    public final int mapX(int x) {
        return (int) (super.getX() + x);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#unmapX(float)
     */
    @Override
    public final float unmapX(float x) {
        return x - super.getX();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapY(float)
     */
    @Override
    public final float mapY(float y) {
        // For example, with getY 500, content Y 100 is drawn at screen Y 400, and higher content
        // values move up the screen.
        return super.getY() - y;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#mapY(int)
     */
    @Override
    public final int mapY(int y) {
        return (int) (super.getY() - y);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#unmapY(float)
     */
    @Override
    public final float unmapY(float y) {
        // Same formula as mapY, because mirroring twice returns the input: screen Y 400 with getY
        // 500 gives content Y 100.
        return super.getY() - y;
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
        Canvas c = this.canvas;
        // Mirroring Y reverses the direction of rotation on screen, so both angles are negated to
        // keep the sweep's direction as seen in Y-up content space.
        c.drawArc(this.mapRect(rect), -startAngle, -sweepAngle, true, paint);
    }

    /**
     * Square of side width centred on the screen point where content (0, 0) lands. For example,
     * getX 200, getY 300 and width 40 give (180, 280, 220, 320). The float edges are truncated to
     * int.
     */
    public final Rect centeredRect(float width) {
        float offset = width / 2;
        return new Rect((int) (this.getX() - offset),
                (int) (this.getY() - offset), (int) (this.getX() + offset),
                (int) (this.getY() + offset));
    }
}
