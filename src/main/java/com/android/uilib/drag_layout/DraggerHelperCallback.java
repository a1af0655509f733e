/*
 * A ViewDragHelper callback that lets only the DraggerView's drag view move, and only along the
 * axis and direction its drag position selects, within ranges the listener reports. During a drag
 * it records the absolute offset and reports it to the listener as a fraction capped at 1. On
 * release the DraggerView either closes in the drag direction or recentres. It also tracks the
 * helper's drag state, and when a drag or settle ends idle with the offset exactly equal to a
 * range, it asks the listener to finish the activity.
 */
package com.android.uilib.drag_layout;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 封装的拖拽工具类的回调方法类
 */

public class DraggerHelperCallback extends ViewDragHelper.Callback {
    private DraggerView draggerView;
    private DraggerHelperListener draggerListener;
    // 0：空闲状态
    private int dragState = 0;
    /**
     * Absolute distance of the drag view from its start along the active axis.
     * onViewPositionChanged writes it and onViewDragStateChanged reads it.
     */
    private int dragOffset = 0;

    public DraggerHelperCallback(DraggerView draggerView, View fromWhichView, DraggerHelperListener draggerListener) {
        this.draggerView = draggerView;
        this.draggerListener = draggerListener;
    }

    /**
     * 仅当child为拖拽视图时才可被捕获
     *
     * @param child     被触摸的子view
     * @param pointerId the ID of the pointer touching the child
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child.equals(draggerView.getDragView());
    }

    /**
     * @param child the child view being dragged
     * @param left  attempted motion along the X axis
     * @param dx    proposed change in this axis
     * @return 当拖动view的位置水平改变时,会调用此方法。返回值代表：child将移动到的x位置。
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Both limits start at 0, so motion in the wrong direction, or any horizontal motion for
        // TOP/BOTTOM, clamps to 0. For RIGHT with padding 0 and range 300, left 350 gives 300 and
        // left -20 gives 0. For LEFT, left -350 gives -300.
        int limitLeft = 0;
        int limitRight = 0;
        switch (draggerView.getDragPosition()) {
            case RIGHT:
                if (left > 0) {
                    limitLeft = draggerView.getPaddingLeft();
                    limitRight = (int) draggerListener.dragHorizontalDragRange();
                }
                break;
            case LEFT:
                if (left < 0) {
                    limitLeft = (int) -draggerListener.dragHorizontalDragRange();
                    limitRight = draggerView.getPaddingLeft();
                }
                break;
            case TOP:
            case BOTTOM:
                limitLeft = 0;
                limitRight = 0;
                break;
        }
        return Math.min(Math.max(left, limitLeft), limitRight);


    }

    /**
     * @return 当拖动view的位置垂直改变时,会调用此方法。返回值代表：child将移动到的y位置。
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // TOP drags downward (top > 0) and BOTTOM drags upward. For TOP with padding 0 and range
        // 500, top 120 stays 120, 600 becomes 500, and -10 becomes 0.
        int limitTop = 0;
        int limitBottom = 0;
        switch (draggerView.getDragPosition()) {
            case TOP:
                if (top > 0) {
                    limitTop = draggerView.getPaddingTop();
                    limitBottom = (int) draggerListener.dragVerticalDragRange();
                }
                break;
            case BOTTOM:
                if (top < 0) {
                    limitTop = (int) -draggerListener.dragVerticalDragRange();
                    limitBottom = draggerView.getPaddingTop();
                }
                break;
            case RIGHT:
            case LEFT:
                limitTop = 0;
                limitBottom = 0;
                break;
        }
        return Math.min(Math.max(top, limitTop), limitBottom);
    }

    /**
     * @return 水平拖动范围 ：返回值应当大于0。 否则会被忽略。
     */
    @Override
    public int getViewHorizontalDragRange(View child) {
        // The float range is truncated, so a range of 0.9 becomes 0.
        return (int) draggerListener.dragHorizontalDragRange();
    }

    /**
     * @return 数值表示垂直方向可以拖动的范围:返回值应当大于0。否则会被忽略。
     */
    @Override
    public int getViewVerticalDragRange(View child) {
        return (int) draggerListener.dragVerticalDragRange();
    }

    /**
     * 拖拽方法的监听方法，此方法主要是配合监听完全脱离关闭界面的操作
     * <p>
     * 动作完成之后，listener几个方法调用的顺序是
     * onViewDragStateChanged(IDLE)->逐次进入onViewPositionChanged，
     * 每次的速率会根据节点变化-> onViewDragStateChanged(DRAGGING)->onViewCaptured()->
     * onViewReleased()->onViewDragStateChanged(SETTLING)->
     * onViewDragStateChanged(IDLE)
     *
     * @param state
     */
    @Override
    public void onViewDragStateChanged(int state) {
        // The close check runs only on the change into idle from dragging or settling. The match
        // is exact, so with a range of 300, settling at offset 300 finishes the activity while 299
        // does not. Both ranges are compared whatever the drag position.
        if (state == dragState) { // 如果当前状态没有改变
            return;
        }
        // 1：拖拽中，2：惯性滑动中，0：空闲
        if ((dragState == 1 || dragState == 2)
                && state == 0) {
            // 此时拖拽操作基本完成
            if ((dragOffset == draggerListener.dragHorizontalDragRange())
                    || (dragOffset == draggerListener.dragVerticalDragRange())) {
                // 此时侧滑菜单基本拉出或隐藏，关闭当前页面
                draggerListener.finishActivity();
            }
        }
        // The state is stored only after the check, so the check above compares against the
        // previous state.
        dragState = state;
    }

    /**
     * 监听拖拽过程中数据变化的方法
     *
     * @param capturedChild: 当前被拖动的View
     * @param left:          左边缘横坐标
     * @param top:           顶边缘纵坐标
     * @param dx:            上次位置和本次的变化量
     */
    @Override
    public void onViewPositionChanged(View capturedChild, int left, int top, int dx, int dy) {
        // For TOP with top 150 and a vertical range of 300, the offset is 150 and the percent 0.5.
        // The int offset divided by the float range is float division, and a zero range with a
        // nonzero offset gives infinity.
        super.onViewPositionChanged(capturedChild, left, top, dx, dy);
        // 1.手动计算百分比
        float percent;
        // 2.计算偏移量
        switch (draggerView.getDragPosition()) {
            case TOP:
            case BOTTOM:
                dragOffset = Math.abs(top);
                percent = dragOffset / draggerListener.dragVerticalDragRange();
                break;
            case LEFT:
            case RIGHT:
            default:
                dragOffset = Math.abs(left);
                percent = dragOffset / draggerListener.dragHorizontalDragRange();
        }
        // 3.回调拖拽百分比
        if (draggerListener != null) {
            // Capping keeps the reported fraction at most 1 even when padding lets the offset pass
            // the range.
            draggerListener.onViewPositionChanged(percent >= 1 ? 1 : percent);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Only position decides the outcome, not release velocity. A drag from TOP (moving down)
        // closes toward the bottom, and the other directions close toward their own side. The
        // settle that follows ends in the idle state checked in onViewDragStateChanged.
        if (draggerView.isDragViewAboveTheLimit()) {
            switch (draggerView.getDragPosition()) {
                case TOP:
                    draggerView.closeFromCenterToBottom();
                    break;
                case BOTTOM:
                    draggerView.closeFromCenterToTop();
                    break;
                case LEFT:
                    draggerView.closeFromCenterToLeft();
                    break;
                case RIGHT:
                    draggerView.closeFromCenterToRight();
                    break;
            }
        } else {
            draggerView.moveToCenter();
        }
    }
}
