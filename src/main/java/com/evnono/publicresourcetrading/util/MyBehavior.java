/*
 * Hides a CoordinatorLayout child as content scrolls up and restores it as content scrolls down,
 * moving its translationY between 0 and a collapse distance and fading its alpha in step.
 * onStartNestedScroll accepts only vertical scrolls, onNestedScroll follows each drag delta, and
 * onNestedFling snaps the child fully hidden or fully shown with an animation. Both callbacks
 * share offset and compute collapseDistance once, on first use.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义Behavior
 */

public class MyBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * 滑动变化量
     */
    float offset = 0;
    boolean offsetChanged = false;
    /**
     * Child height plus bottom margin; while it is 0 it is recomputed on every scroll or fling
     * callback.
     */
    private int collapseDistance;

    /**
     * 布局xml会调用
     */
    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBehavior() {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        //这个组件是view的属性动画组件
        //组件会改变translationY属性及其他_translationX
        offset = ViewCompat.getTranslationY(child);
        final float MaxOffset = offset;
        // Integer division: the child moves half of dyConsumed, rounded toward zero, so 7 adds 3
        // and -1 adds 0.
        final float MinOffset = offset + dyConsumed / 2;

        //collapseDistance 如果没有赋值 就赋值
        if (collapseDistance == 0) {
            collapseDistance = child.getHeight() + ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;

        }

        // With collapseDistance 200, translation 190 and dyConsumed 40, MinOffset is 210, clamped
        // to 200, and alpha then becomes 1 - 200/200 = 0.
        float TempOffset = Math.max(Math.min(MinOffset, collapseDistance), 0);
        if (TempOffset == MaxOffset) {
            offsetChanged = false;
        } else {
            offset = TempOffset;
            offsetChanged = true;
            ViewCompat.setTranslationY(child, offset);//向上滑动View向上Y偏移
            ViewCompat.setAlpha(child, 1.0F - offset * 1.0f / collapseDistance);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, final View child, View target, float velocityX, float velocityY, boolean consumed) {
        //默认追加默认fling功能
        if (collapseDistance == 0) {
            collapseDistance = child.getHeight() + ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;

        }
        boolean consume = false;

        // Downward fling: duration scales with the distance left, so offset 50 of 200 gives (1 -
        // 0.25) * 500 = 375 ms; offset jumps to the target at once while the animation runs.
        if (velocityY > 1 && offset != collapseDistance) {
            // If user is scrolling down...  toolbar should be collapsed
            child.animate().translationY(collapseDistance).alpha(0).setDuration((long) (((1.0f - offset * 1.0f / collapseDistance)) * 500)).start();
            offset = collapseDistance;
            consume = true;
        } else if (velocityY < -1 && offset != 0) {
            // If user is scrolling up...  toolbar should be expanded
            child.animate().translationY(0).alpha(1).setDuration((long) (((offset * 1.0f / collapseDistance)) * 500)).start();
            offset = 0;
            consume = true;
        }
        if (consume)
            return true;
        else

            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
