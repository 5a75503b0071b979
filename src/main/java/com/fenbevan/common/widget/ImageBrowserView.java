/*
 * View that draws a bitmap through a scroll and zoom controller. init configures the
 * ScrollController with touch input, default zoom limits, no snapping and a 60 dp overscroll,
 * registers this view as its listener, and builds a DirectTransform renderer on top of it. The
 * controller calls back here: state changes request a redraw, and scrolling is allowed only while
 * a bitmap is set. onLayout passes the view size to the controller, and onDraw renders the bitmap
 * at the controller's content size through the renderer.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevan.common.image.DisplayUtil;
import com.fenbevan.common.scroll.CanvasDrawer;
import com.fenbevan.common.scroll.DirectTransform;
import com.fenbevan.common.scroll.ScrollController;
import com.fenbevan.common.scroll.ScrollListener;
import com.fenbevan.common.scroll.ScrollState;

/**
 * Вывод масштабируемого изображения.
 */
public class ImageBrowserView extends View implements ScrollListener {
	
    /**
     * Объект, осуществляющий растеризацию.
     */
    private CanvasDrawer renderer = null;

    /**
     * Управление прокруткой и масштабированием содержимого.
     */
    private ScrollController viewport = null;

    /**
     * Выводимое изображение
     */
    private Bitmap bitmap = null;

    /**
     * Исходная область изображения
     */
    private Rect sourceRect = new Rect();

    /**
     * Область вывода на холсте
     */
    private Rect targetRect = new Rect();

    /**
     * Кисть для растеризации
     */
    private Paint paint = new Paint();

    private ImageScrollMarker listener = null;

    public ImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Исходная настройка основных свойств.
     */
    private final void init() {
        viewport = new ScrollController(this, (byte) 0);
        // The 60 dp overscroll is converted to pixels so the distance is the same on any screen
        // density.
        viewport.setOverscroll(DisplayUtil.dpToPx(getContext(), 60.0F));
        // Прослушка сообщений от внутреннего объекта
        viewport.setListener(this);
        viewport.setTouchEnabled(true);
        viewport.setDefaultMinZoom();
        viewport.setDefaultMaxZoom();
        viewport.setSnapFlags(0);
        // The renderer reads the same controller, so drawing follows the current scroll and zoom.
        renderer = new DirectTransform(viewport);
    }

    @Override
    public final void onScroll(int dx, int dy) {
    	if (listener != null) {
    		ImageScrollMarker marker = listener;
    	}
    }

    /**
     * postInvalidate is usable from any thread, unlike invalidate.
     */
    @Override
    public final void onStateChange(ScrollState state) {
        // Перерисовка при смене состояния прокрутки
        postInvalidate();
    }

    @Override
    public final boolean canScrollTo(int x, int y) {
    	// Координаты не ограничиваются, только важно, чтобы было загружено изображение
        return bitmap != null;
    }

    @Override
    public final void onScrollStart() {
    	if (listener != null) {
    		ImageScrollMarker marker = listener;
    	}
    }

    @Override
    public final void onScrollStop() {
    	if (listener != null) {
    		ImageScrollMarker marker = listener;
    	}
    }

    /**
     * Растеризация изображения с учётом позиционирования полотна.
     */
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        if (bitmap != null) {
        	// The renderer gets this frame's canvas before drawing, and clearCanvas is called once
        	// the bitmap is drawn.
        	renderer.setCanvas(canvas);
        	// Весь bitmap по размеру содержимого
            targetRect.set(0, 0, (int) viewport.getContentWidth(), (int) viewport.getContentHeight());
            renderer.drawBitmap(bitmap, sourceRect, targetRect, paint);
            renderer.clearCanvas();
        }
	}

	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Measured size is final by layout time, so the controller gets the real viewport before
        // relayout recomputes its state.
        viewport.setViewport(getMeasuredWidth(), getMeasuredHeight());
        viewport.relayout();
	}
	
}
