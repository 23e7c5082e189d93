/*
 * Fills a SwipeMenu, with separate hooks for group rows and for child rows.
 */
package com.welmenix.jumet.widget.com.allen.expandablelistview;

import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {
    public void createGroup(SwipeMenu menu);
    public void createChild(SwipeMenu menu);
}
