/*
 * Decides for each gesture whether the refresh layout may take the touches. A down records the
 * start point and clears the flag, each move may mark the gesture sideways, and from then on the
 * layout stops intercepting until the next down.
 */
package com.cyrovia.shunfeng.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** Leaves a sideways swipe (beyond the touch slop, more horizontal than vertical) to the banner. */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    /**
     * This flag is sticky within a gesture: because of the |= below, a swipe once judged sideways
     * stays so even if it later turns vertical.
     */
    private boolean horizontal;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            horizontal = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - startX);
            // With a slop of 16, a move of dx 20 and dy 10 marks the gesture sideways; dx 20 and
            // dy 30 does not, and neither does dx 12.
            horizontal |= dx > touchSlop && dx > Math.abs(ev.getY() - startY);
        }
        // The && short-circuits, so while the gesture is sideways the parent class never sees this
        // event.
        return !horizontal && super.onInterceptTouchEvent(ev);
    }
}
