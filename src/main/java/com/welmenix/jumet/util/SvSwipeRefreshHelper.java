/*
 * Connects a SwipeRefreshLayout and the ScrollView inside it to one listener: pulling down calls
 * onRefresh, and lifting the finger while the end of the scrolled content is in view calls onLoad,
 * unless a refresh is running.
 */
package com.welmenix.jumet.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView下拉刷新、滑到底部加载更多
 */
public class SvSwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onRefresh();

        void onLoad();
    }

    public SvSwipeRefreshHelper(final SwipeRefreshLayout layout, final ScrollView scrollView, final OnSwipeRefreshListener listener, int colorRes1, int colorRes2) {
        layout.setColorSchemeResources(colorRes1, colorRes2);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first child is the scrolled content; the end is in view when its bottom is
                // at or above scrollY + height. Example: bottom 2000, scrollY 1400, height 600
                // gives 2000 <= 2000, so onLoad fires; content 500 tall in a 600 view fires on
                // every lift.
                if (event.getAction() == MotionEvent.ACTION_UP && !layout.isRefreshing()
                        && scrollView.getChildCount() > 0
                        && scrollView.getChildAt(0).getBottom() <= scrollView.getScrollY() + scrollView.getHeight()) {
                    listener.onLoad();
                }
                // Returning false leaves the event to the ScrollView so it still scrolls.
                return false;
            }
        });
    }
}
