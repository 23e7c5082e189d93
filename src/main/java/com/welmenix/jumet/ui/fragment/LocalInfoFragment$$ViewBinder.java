/*
 * Connects the views of a LocalInfoFragment to its fields, using Butter Knife. bind finds each
 * view by its id in source, casts it to the field's type and stores it on the target. unbind
 * clears the same five fields.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class LocalInfoFragment$$ViewBinder<T extends LocalInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted field name is
    // used in that failure's message.
    view = finder.findRequiredView(source, R.id.pofessionLine, "field 'mPofessionLine'");
    target.mPofessionLine = finder.castView(view, R.id.pofessionLine, "field 'mPofessionLine'");
    view = finder.findRequiredView(source, R.id.dayLine, "field 'mDayLine'");
    target.mDayLine = finder.castView(view, R.id.dayLine, "field 'mDayLine'");
    view = finder.findRequiredView(source, R.id.chooseType, "field 'mChooseType'");
    target.mChooseType = finder.castView(view, R.id.chooseType, "field 'mChooseType'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.fra_local, "field 'mFraLocal'");
    target.mFraLocal = finder.castView(view, R.id.fra_local, "field 'mFraLocal'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds views once its view is gone.
   */
  @Override public void unbind(T target) {
    target.mPofessionLine = null;
    target.mDayLine = null;
    target.mChooseType = null;
    target.mLocation = null;
    target.mFraLocal = null;
  }
}
