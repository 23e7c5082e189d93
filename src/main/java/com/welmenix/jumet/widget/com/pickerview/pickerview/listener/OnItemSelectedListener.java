/*
 * Callback that reports the selected item by its integer index.
 */
package com.welmenix.jumet.widget.com.pickerview.pickerview.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);

}
