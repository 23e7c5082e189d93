/*
 * A grid that reports the full height of all its rows, so it never scrolls inside its parent.
 */
package com.welmenix.jumet.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行里的图片网格，展开显示全部
 */
public class MyNoScrolGridView extends GridView {

    public MyNoScrolGridView(Context context) {
        super(context);
    }

    public MyNoScrolGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
