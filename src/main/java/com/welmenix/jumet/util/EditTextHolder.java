/*
 * Shows a clear button beside an EditText only while the field has focus and holds text, and
 * empties the field when the button is tapped. The constructor registers this object as the
 * field's text watcher, focus listener and the button's click listener, and every text or focus
 * change recomputes the button's visibility.
 */
package com.welmenix.jumet.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框有内容且获得焦点时显示清除按钮，点击清空
 */
public class EditTextHolder implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
    private final EditText edit;
    private final ImageView clearButton;
    private final View.OnFocusChangeListener focusListener;

    public EditTextHolder(EditText edit, ImageView clearButton, View.OnFocusChangeListener focusListener) {
        this.edit = edit;
        this.clearButton = clearButton;
        this.focusListener = focusListener;
        edit.addTextChangedListener(this);
        // A view keeps only one focus listener, so the caller's own listener is taken here and
        // forwarded from onFocusChange instead.
        edit.setOnFocusChangeListener(this);
        clearButton.setOnClickListener(this);
        // Sets the right visibility before any event arrives.
        update();
    }

    private void update() {
        clearButton.setVisibility(edit.hasFocus() && edit.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        update();
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing fires afterTextChanged, which hides the button because the length is now 0.
        edit.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
