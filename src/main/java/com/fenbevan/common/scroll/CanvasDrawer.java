/*
 * Drawing calls given in content coordinates; implementations turn them into screen coordinates
 * with mapX/mapY and draw onto the Canvas supplied by setCanvas. The unmap methods do the reverse,
 * for touch positions.
 */
package com.fenbevan.common.scroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public interface CanvasDrawer {
    /**
     * Transforms a screen X coordinate back into content coordinates.
     */
    public float unmapX(float x);

    /**
     * Transforms a screen Y coordinate back into content coordinates.
     */
    public float unmapY(float y);

    /**
     * In the implementations shown, the int overloads add the offset as a float and then truncate
     * to int.
     */
    public int mapX(int x);

    public float mapX(float x);
    
    public float mapY(float y);

    public int mapY(int y);

    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint);

    public void drawArc(RectF rect, float startAngle, float sweepAngle,
            Paint paint);

    public void drawRect(float x1, float y1, float x2, float y2, Paint paint);

    public void drawLine(float startX, float startY, float stopX, float stopY,
            Paint paint);

    public void drawText(String text, float x, float y, Paint paint);
    
    /**
     * The draw methods in OffsetCanvas use the canvas given here, so it must be set before any
     * drawing; clearCanvas drops it again.
     */
    public void setCanvas(Canvas canvas);
    
    public void clearCanvas();
}
