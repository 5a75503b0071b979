/*
 * Turns raw touches into calls on a ScrollController. onTouch keeps the pointer count, the mode
 * and the last finger positions, then passes the event to controller.gestureDetector, which calls
 * back the gesture methods here. One finger drags through dragBy; two fingers zoom through zoom
 * about a pivot fixed when the pinch begins. A fling starts only when no pinch happened in the
 * gesture. handled is set on each ACTION_DOWN from listener.canScrollTo and gates dragging,
 * flinging and the settle step on release.
 */
package com.fenbevan.common.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureHandler extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener, View.OnTouchListener
{

    private int               mode           = 0;            // 0: 无, 1: 双指操作中, 2: 双指操作结束

    private float             lastX          = 0f;           // 第一个手指离开的坐标点
    private float             lastY          = 0f;

    private float             secondX        = 0f;           // 第二个手指所在的坐标点
    private float             secondY        = 0f;

    private float             pinchAngle     = 0f;           // 旋转的角度值, 期间值
    private float             pivotX;                        // X, 轴的旋转中心点
    private float             pivotY;                        // Y, 轴的旋转中心点

    private int               pointerCount   = 0;            // 触摸的手指数
    /**
     * False whenever the controller has no listener; otherwise it is recomputed at every first
     * touch.
     */
    private boolean           handled        = false;

    final ScrollController               controller;


    GestureHandler(ScrollController controller)
    {
        super();
        this.controller = controller;
    }
    
    /**
     * onDoubleTap
     * 双击事件
     */

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        // A double tap only signals onScrollStart; returning false leaves the event unconsumed.
        ScrollListener listener = controller.listener;
        listener.onScrollStart();
        return false;
    }
    
    /**
     * onDown
     * 触摸事件, 在手指按住性触摸时, 停止动画, 开始滚动
     */

    @Override
    public final boolean onDown(MotionEvent e)
    {
    	// A new gesture stops any running animation and resets the mode and pointer count, which
    	// clears any block left by an earlier pinch.
    	controller.cancelAnimation();                    // 停止动画
        mode = 0;   // 触摸设置为, 禁用, 模式

        pointerCount = 1;                            // 触摸的时, 手指没数为1
        lastX = e.getX();                        // 取得X, Y坐标
        lastY = e.getY();
        return true;
    }
    

    /**
     * onFling
     * 滑动[快速]事件
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // mode is 1 or 2 once a pinch has happened, so a gesture that included a zoom never turns
        // into a fling.
        if (handled && controller.animationsEnabled && mode == 0)
        {
            ScrollController.fling(controller, velocityX, velocityY);
        }
        return false;
    }
    

    @Override
    public final void onLongPress(MotionEvent e)
    {
        ScrollListener listener = controller.listener;
        listener.onScrollStop();
    }
    

    /**
     * onScroll
     * 滑动事件, 只有在 touch 动作时发生 (即所有的手指还要放在屏幕上) 
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (!handled)
        {
            return false;
        }
        if (1 == pointerCount) 
        {
            // After a pinch ends (mode 2), the finger left on screen does not drag until the next
            // onDown.
            if (mode != 0)
            {
                return false;
            }
            float x = e2.getX();      // 离开屏幕的坐标 (X, Y)
            float y = e2.getY();
            // The previous point is stored after each step, so each dragBy covers only the
            // movement since the last event.
            ScrollController.dragBy(controller, lastX, lastY, x, y);
            lastX = x;           // 将屏幕点赋值
            lastY = y;
        }
        else if (2 == pointerCount && controller.touchEnabled)    // 两个手指的处理
        {
            float x1 = e2.getX(0);
            float y1 = e2.getY(0);
            float x2 = e2.getX(1);
            float y2 = e2.getY(1);
            // The pivot is fixed once per pinch: the viewport centre turned into content units at
            // base size. Example: viewportWidth 800, offsetX -200, contentWidth 2000, baseWidth
            // 1000 give (400 + 200) / 2 = 300.
            if (1 != mode)
            {
                // 设置 Pivot(旋转点) 和 mode
                pivotX = (controller.viewportWidth / 2.0F - controller.offsetX) / (controller.contentWidth / controller.baseWidth);
                pivotY = (controller.viewportHeight / 2.0F - controller.offsetY) / (controller.contentHeight / controller.baseHeight);
                // pinchAngle is twice the absolute arctangent of the slope between the two start
                // points: fingers level gives 0, fingers one above the other gives pi. With
                // linearZoom it keeps its earlier value, starting at 0.
                if (!controller.linearZoom)
                {
                    // 运算机理不清楚
                    pinchAngle = (float) Math.abs(Math.atan((lastY - secondY) / (lastX - secondX)) * 2D);
                }
                mode = 1;   // 设置 mode 为: 2个手指
            }
            // zoom gets both the previous and the current positions of both fingers, so each call
            // covers one step of the pinch.
            ScrollController.zoom(controller, lastX, lastY, secondX, secondY, x1, y1, x2, y2, pinchAngle, pivotX, pivotY);
            lastX = x1;      // 重新将所有的屏幕点赋值
            lastY = y1;
            secondX = x2;
            secondY = y2;
        }
        return true;
    }
    

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        return false;
    }
    

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        final float x = e.getX();
        final float y = e.getY();
        ScrollListener listener = controller.listener;
        // A single tap passes its point to the listener's onScroll, cut down to whole pixels.
        listener.onScroll((int)x, (int)y);
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e)
    {
        boolean consumed = false;
        int action = e.getAction();			// 取得 操作行动
        
        // 当有 touchEnabled 开启时, 判断原来的 getAction, 即将进行 getPointCount 和 getPointerId, 即双点触摸操作
        if (controller.touchEnabled)
        {
            // Masking removes the pointer index bits. Without it, pointer-down and pointer-up
            // events for a finger at index 1 or higher do not match the checks below.
            action = action & MotionEvent.ACTION_MASK;
        }
        // With no listener the event is not passed to the detector and is left unconsumed.
        if (controller.listener == null)
        {
            handled = false;
            return false;
        }
          
        // 首次点下时, 判断是否可以继续操作
        if (action == MotionEvent.ACTION_DOWN)
        {
            final float x = e.getX();
            final float y = e.getY();
            ScrollListener listener = controller.listener;
            handled = listener.canScrollTo((int)x, (int)y);
        }
        
        if (action == MotionEvent.ACTION_POINTER_DOWN)
        {
            pointerCount++;                              // 多点触摸增加触摸的点数
            // The two fingers' positions are recorded as a starting point, so the first zoom step
            // is measured from where the fingers landed.
            if (2 == pointerCount && controller.touchEnabled)
            {
                // 取得坐在坐标
                lastX = e.getX(0);
                lastY = e.getY(0);
                secondX = e.getX(1);
                secondY = e.getY(1);
            }
        }
        else if (action == MotionEvent.ACTION_POINTER_UP)
        {
            pointerCount--;                              // 更新触摸的点数
            // Lifting a finger during a pinch sets mode 2, which blocks dragging and flinging for
            // the rest of the gesture.
            if (1 == mode) 
            {
                mode = 2;   // 在mode为2个手指时, 结束动作
            }
            else if(mode == 0)
            {
                // While dragging, if one of two fingers lifts, the drag carries on from the finger
                // that stays: lifting index 1 keeps index 0, and lifting any other index keeps
                // index 1. This stops a jump in the drag.
                int keptIndex;         // 判断最后一个触摸结束, 的索引
                if (1 == e.getActionIndex())
                {
                    keptIndex = 0;
                } else
                {
                    keptIndex = 1;
                }
                lastX = e.getX(keptIndex);
                lastY = e.getY(keptIndex);
            }
        }
        // The pointer counts and positions are updated before the detector runs, so its callbacks
        // see the current values.
        consumed = controller.gestureDetector.onTouchEvent(e);
        if (handled && action == MotionEvent.ACTION_UP)      // 手指抬起时, 根据是否有动画设置拖拽状态
        {
            // If nothing is animating, the controller is asked to settle with DRAGGING_STOP. If an
            // animation is running, for example one started by a fling, only DRAGGING is reported.
            // The pointer count is reset only when the gesture was handled.
            if (controller.animation == null)
            {
                ScrollController.requestSettle(controller, ScrollState.DRAGGING_STOP);
            } else
            {
                ScrollController.notifyStateChange(controller, ScrollState.DRAGGING);
            }
            pointerCount = 0;        // 清 0 触摸事件
        }
        return consumed;
    }
}
