/*
 * Base for drawers that shift every drawing call by an offset. The offset is the provider's
 * current offset plus a fixed extra amount on each axis. Subclasses supply the mapX/mapY
 * direction. Each draw call maps its coordinates through those methods and then draws on the
 * Canvas set with setCanvas. Because the provider is read on every call, a moving scroll offset is
 * picked up without any notification.
 */
package com.fenbevan.common.scroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 为canvas增加偏移座标
 */
public abstract class OffsetCanvas implements CanvasDrawer, OffsetProvider {
    /**
     * Read on each getX/getY call, so changes in the provider show up at the next draw.
     */
    private OffsetProvider offsetSource = null;

	// 重复使用，由mapRect()和drawBitmap()懒加载
	private RectF scratchRectF = null;
	private Rect scratchRect = null;
	/**
	 * Null until setCanvas is called and again after clearCanvas. Drawing while it is null
	 * dereferences null.
	 */
	protected Canvas canvas = null;
    /**
     * Added on top of the provider offset. For example, a provider X of 10 and an extraX of 5 give
     * getX() = 15.
     */
    private int extraX = 0;
    private int extraY = 0;

    public OffsetCanvas() {
        // Offset() starts at (0, 0), so without a provider drawing is shifted only by the
        // extra values.
        this.offsetSource = new Offset();
    }

    /**
     * The provider is kept as given, without a null check; getX/getY call it directly.
     */
    public OffsetCanvas(OffsetProvider offsetSource) {
        this.offsetSource = offsetSource;
    }

    public final void setExtraX(int extraX) {
        this.extraX = extraX;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.OffsetProvider#getX()
     */
    @Override
    public final float getX() {
        return offsetSource.getX() + extraX;
    }

    public final void setExtraY(int extraY) {
        this.extraY = extraY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.OffsetProvider#getY()
     */
    @Override
    public final float getY() {
        return offsetSource.getY() + extraY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#drawBitmap(android.graphics.Bitmap,
     * android.graphics.Rect, android.graphics.Rect,
     * android.graphics.Paint)
     */
    @Override
    public final void drawBitmap(Bitmap bitmap, Rect srcRect, Rect dstRect, Paint paint) {
        Canvas c = this.canvas;
        // The Rect is created on first use and then overwritten on every call, so it must not be
        // held by the caller.
        if (this.scratchRect == null) {
            this.scratchRect = new Rect();
        }
        this.scratchRect.set(this.mapX(dstRect.left), this.mapY(dstRect.top), this.mapX(dstRect.right), this.mapY(dstRect.bottom));
        // A Y-up mapping inverts top and bottom (see drawRect), and Canvas draws nothing into an
        // inverted rect.
        this.scratchRect.sort();
        c.drawBitmap(bitmap, srcRect, this.scratchRect, paint);
    }

    /**
     * Only the centre is mapped; the radius is used unchanged because the mapping only shifts or
     * mirrors.
     */
    public final void drawCircle(float x, float y, float radius,
            Paint paint) {
        Canvas c = this.canvas;
        c.drawCircle(this.mapX(x), this.mapY(y), radius, paint);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#drawRect(float, float, float,
     * float, android.graphics.Paint)
     */
    @Override
    public final void drawRect(float mapX1, float mapY1, float mapX2, float mapY2,
            Paint paint) {
        // Corners are mapped one by one and then reordered below, because a mirrored axis turns
        // top into bottom.
        float left = this.mapX(mapX1);
        float top = this.mapY(mapY1);
        float right = this.mapX(mapX2);
        float bottom = this.mapY(mapY2);
        float tmp;
        // For example, in a Y-up mapping with getY 500, content Y 100 to 200 maps to 400 and 300,
        // and is swapped to top 300 and bottom 400.
        if (top > bottom) {
            tmp = bottom;
            bottom = top;
            top = tmp;   
        }
        if (left > right) {
            tmp = right;
            right = left;
            left = tmp;
        }
        Canvas c = this.canvas;
        c.drawRect(left, top, right, bottom, paint);
    }
    
    /**
     * Returns the same RectF on every call, so a result is valid only until the next mapRect call.
     * The edges are not sorted, so a mirrored axis leaves top greater than bottom.
     */
    protected final RectF mapRect(RectF mapRect) {
    	if (this.scratchRectF == null) {
    		this.scratchRectF = new RectF();
    	}
    	this.scratchRectF.set(this.mapX(mapRect.left),
                this.mapY(mapRect.top), this.mapX(mapRect.right),
                this.mapY(mapRect.bottom));
    	return this.scratchRectF;
    } 

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#drawLine(float, float, float,
     * float, android.graphics.Paint)
     */
    @Override
    public final void drawLine(float startX, float startY, float stopX, float stopY,
            Paint paint) {
        Canvas c = this.canvas;
        c.drawLine(this.mapX(startX), this.mapY(startY), this.mapX(stopX), this.mapY(stopY),
                paint);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.CanvasDrawer#drawText(java.lang.String,
     * float, float, android.graphics.Paint)
     */
    @Override
    public final void drawText(String text, float x, float y, Paint paint) {
        Canvas c = this.canvas;

        // Text is anchored at the mapped point; the Paint's alignment and baseline apply at that
        // screen position.
        float mapX = this.mapX(x);
        float mapY = this.mapY(y);
        c.drawText(text, mapX, mapY, paint);
    }
    
    public final OffsetProvider getOffsetSource() {
        return this.offsetSource;
    }

	/* (non-Javadoc)
	 * @see com.fenbevan.common.scroll.CanvasDrawer#setCanvas(android.graphics.Canvas)
	 */
	@Override
	public final void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/* (non-Javadoc)
	 * @see com.fenbevan.common.scroll.CanvasDrawer#clearCanvas()
	 */
	@Override
	public final void clearCanvas() {
		this.canvas = null;
	}
}
