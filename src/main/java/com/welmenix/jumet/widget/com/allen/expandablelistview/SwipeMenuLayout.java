package com.welmenix.jumet.widget.com.allen.expandablelistview;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenu;
import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenuItem;

import java.util.List;

/**
 * One row of a SwipeMenuExpandableListView: the row's own view lies over its menu buttons, and a
 * sideways drag moves it left to show them. The buttons take touches only while they show.
 */
class SwipeMenuLayout extends FrameLayout implements Swipable {
    private final View content;
    private final LinearLayout menuView;
    private int groupPosition;
    private int childPosition;

    SwipeMenuLayout(final SwipeMenuExpandableListView listView, View content, final SwipeMenu menu) {
        super(listView.getContext());
        this.content = content;
        menuView = new LinearLayout(menu.getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(menu.getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.getBackground());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(item.getTitleSize());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!listView.onMenuItemClick(groupPosition, childPosition, menu, index)) {
                        close();
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        close();
    }

    View getContent() {
        return content;
    }

    void setPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    float getOffset() {
        return content.getTranslationX();
    }

    /**
     * Moves the row's view to the given offset, kept between the menu's width to the left and 0.
     */
    void swipeTo(float offset) {
        float x = Math.max(-menuView.getWidth(), Math.min(0, offset));
        content.setTranslationX(x);
        menuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * After a drag: opens fully when more than half of the menu shows, else closes.
     */
    void settle() {
        swipeTo(getOffset() < -menuView.getWidth() / 2f ? -menuView.getWidth() : 0);
    }

    boolean isOpen() {
        return getOffset() < 0;
    }

    void close() {
        swipeTo(0);
    }
}
