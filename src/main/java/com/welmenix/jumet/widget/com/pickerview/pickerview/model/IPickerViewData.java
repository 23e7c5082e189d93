/*
 * Lets a model object supply the text that a picker view shows for it.
 */
package com.welmenix.jumet.widget.com.pickerview.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();

}
