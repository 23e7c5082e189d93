/*
 * Gives a wheel its item count, the item at a position, and the index of a value.
 */
package com.welmenix.jumet.widget.com.pickerview.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();
    T getItem(int position);
    int indexOf(T o);
}
