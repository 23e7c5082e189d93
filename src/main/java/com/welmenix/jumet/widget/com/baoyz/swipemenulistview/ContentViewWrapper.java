package com.welmenix.jumet.widget.com.baoyz.swipemenulistview;

import android.view.View;

/**
 * A row's own view, and whether it is the convertView handed in (reUsable) or a new one.
 */
public class ContentViewWrapper {
    private View view;
    private boolean reUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }

    public View getView() {
        return view;
    }

    public boolean isReUsable() {
        return reUsable;
    }
}
