package com.welmenix.jumet.widget.com.allen.expandablelistview;

/**
 * mark it for swipe-able classes
 */

public interface Swipable {
    //This is a mark interface it for swipe-able classes.
}
