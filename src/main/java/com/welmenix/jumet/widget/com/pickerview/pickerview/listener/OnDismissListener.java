/*
 * Callback for a dismissal that takes a single untyped Object argument.
 */
package com.welmenix.jumet.widget.com.pickerview.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);

}
