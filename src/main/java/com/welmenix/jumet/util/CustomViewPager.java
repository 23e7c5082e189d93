/*
 * Fragments register each page's root view by position, and resetHeight picks which page drives
 * the height and requests layout. onMeasure then measures that page at its natural height and
 * re-measures the pager to exactly that height. Until a page is registered for the current
 * position, which starts at 0, the pager measures normally.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在ScrollView里的ViewPager，高度随当前页的内容变化
 */
public class CustomViewPager extends ViewPager {
    /**
     * 每页的根视图，由页面的Fragment登记
     */
    private Map<Integer, View> pages = new HashMap<>();
    private int current;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View pageView, int position) {
        pages.put(position, pageView);
    }

    /**
     * 按第position页的内容重新计算高度
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = pages.get(current);
        if (page != null) {
            // An UNSPECIFIED height lets the page report its full content height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}
