/*
 * Single-method callback that gets a SwipeMenu for the implementer to fill.
 */
package com.welmenix.jumet.widget.com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
