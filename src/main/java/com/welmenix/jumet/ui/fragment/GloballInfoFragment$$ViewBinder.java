/*
 * Binds GloballInfoFragment's two radio buttons, its radio group, the mC layout and the
 * child-fragment container by resource ID, and nulls them on unbind. Each lookup is a required
 * view followed by a cast to the field's declared type, so a layout lacking one of these IDs fails
 * in bind rather than leaving a field null.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class GloballInfoFragment$$ViewBinder<T extends com.welmenix.jumet.ui.fragment.GloballInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pofessionLine, "field 'mPofessionLine'");
    target.mPofessionLine = finder.castView(view, R.id.pofessionLine, "field 'mPofessionLine'");
    view = finder.findRequiredView(source, R.id.dayLine, "field 'mDayLine'");
    target.mDayLine = finder.castView(view, R.id.dayLine, "field 'mDayLine'");
    view = finder.findRequiredView(source, R.id.chooseType, "field 'mChooseType'");
    target.mChooseType = finder.castView(view, R.id.chooseType, "field 'mChooseType'");
    view = finder.findRequiredView(source, R.id.c, "field 'mC'");
    target.mC = finder.castView(view, R.id.c, "field 'mC'");
    view = finder.findRequiredView(source, R.id.fra_global, "field 'mFraGlobal'");
    target.mFraGlobal = finder.castView(view, R.id.fra_global, "field 'mFraGlobal'");
  }

  /**
   * Reached through ButterKnife.unbind in GloballInfoFragment.onDestroyView; after it the fields
   * stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mPofessionLine = null;
    target.mDayLine = null;
    target.mChooseType = null;
    target.mC = null;
    target.mFraGlobal = null;
  }
}
