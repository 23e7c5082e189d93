/*
 * Connects a SwipeRefreshLayout and its ListView to one listener, with the app's two theme colors
 * on the spinner: pulling down calls onRefresh, and scrolling that comes to rest with the last row
 * visible calls onLoad unless a refresh is running.
 */
package com.welmenix.jumet.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welmenix.jumet.R;

/**
 * 列表下拉刷新、滑到底部加载更多
 */
public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onRefresh();

        void onLoad();
    }

    public SwipeRefreshHelper(final SwipeRefreshLayout layout, ListView listView, final OnSwipeRefreshListener listener) {
        layout.setColorSchemeResources(R.color.top, R.color.topDark);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && !layout.isRefreshing()
                        && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    listener.onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
