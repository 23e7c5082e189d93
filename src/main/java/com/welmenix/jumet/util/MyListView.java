/*
 * ListView whose height can be capped at a pixel value: with a cap, measuring uses AT_MOST, so a
 * short list wraps its rows and a longer one stops at the cap and scrolls.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 弹窗里的列表：内容少时包裹，超过设定高度时在该高度内滑动
 */
public class MyListView extends ListView {
    /**
     * -1 means no cap, and the parent's height spec is used unchanged.
     */
    private int listViewHeight = -1;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The new cap applies at the next measure; this setter does not request one.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
