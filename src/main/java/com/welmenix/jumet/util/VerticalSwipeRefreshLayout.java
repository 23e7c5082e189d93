/*
 * SwipeRefreshLayout that gives up a gesture once it turns out horizontal, so child views keep
 * sideways drags. ACTION_DOWN records the start point; a later move whose horizontal distance
 * passes the touch slop and exceeds the vertical distance marks the gesture horizontal, and no
 * more of it is intercepted until it ends.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只拦截竖直方向滑动的下拉刷新，横向滑动留给子View（轮播图、侧滑菜单）
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontal;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once marked, the rest of the gesture stays with the children even if it later
                // turns vertical.
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with a slop of 16: dx 20 and dy 5 marks the gesture horizontal; dx 20
                // and dy 30 passes it to the refresh layout.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and other actions clear the flag for the next gesture and still reach
                // the refresh layout.
                horizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
