/*
 * Holds the settings of one swipe menu button, which SwipeMenuLayout reads when it builds the
 * button: background, title, title color (black unless set), title size (14 unless set) and width
 * in pixels.
 */
package com.welmenix.jumet.widget.com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, title and width in pixels.
 */
public class SwipeMenuItem {
    private Drawable background;
    private String title;
    private int titleColor = Color.BLACK;
    private int titleSize = 14;
    /**
     * Stays 0 unless set, and a button placed with width 0 and no weight takes no room in the
     * menu.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * In sp.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
