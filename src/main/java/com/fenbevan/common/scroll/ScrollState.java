package com.fenbevan.common.scroll;

/**
 * Passed to ScrollListener.onStateChange by ScrollController as scrolling, zooming and bouncing
 * progress.
 */
public enum ScrollState {
    /** 重新布局 */
    LAYOUT,
    /** 双指缩放中 */
    ZOOMING,
    /** View由于手指移动而移动 */
    DRAGGING,
    /** 拖动结束 */
    DRAGGING_STOP,
    /** View因为一个fling运动而移动 */
    SLIDE,
    /** fling结束 */
    SLIDE_STOP,
    /** 超出边界后回弹 */
    BOUNCE,
    /** 回弹结束 */
    BOUNCE_STOP
}
