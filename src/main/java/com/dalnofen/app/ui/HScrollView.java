/*
 * A HorizontalScrollView that reports each new scroll position to listeners added through
 * addScrollListener and kept in a ListenerRegistry's listeners list.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HScrollView extends HorizontalScrollView {

    ListenerRegistry scrollListenerHolder = new ListenerRegistry();
    
    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Listeners are appended in order. The same listener can be added twice and is then called
     * once for each entry.
     */
    public final void addScrollListener(OnPositionChangedListener listener) {
        scrollListenerHolder.listeners.add(listener);
    }

    /**
     * Listeners get the new left and top offsets, in registration order, before the superclass
     * handles the change. Null entries are skipped, and an empty or null list means no calls.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 将新的滚动位置通知给所有已注册的监听者
        if (scrollListenerHolder != null) {
            ListenerRegistry holder = scrollListenerHolder;
            if (holder.listeners != null && holder.listeners.size() != 0) {
                for (int index = 0; index < holder.listeners.size(); index++) {
                    if (holder.listeners.get(index) != null) {
                        holder.listeners.get(index).onValueChanged(l, t);
                    }
                }
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
        return super.onTouchEvent(ev);
    }
    
}
