package com.fenbevan.common.scroll;

/**
 * 每个动画触发时间片回调
 */
public interface AnimationListener {
    /**
     * 每个animation时间步骤就调用一次
     * 
     * @param animation
     *            触发回调的动画
     * @param x
     *            当前的X座标
     * @param y
     *            当前的Y座标
     * @param end
     *            动画是否结束
     */
    void onStep(ScrollAnimation animation, int x, int y, boolean end);
}
