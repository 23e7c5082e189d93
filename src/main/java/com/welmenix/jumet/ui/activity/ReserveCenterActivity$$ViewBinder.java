/*
 * Connects the appointment-centre layout's three radio tabs, their group, the fragment container,
 * the toolbar and its title text to the matching fields of a ReserveCenterActivity. bind finds
 * each one as a required view and casts it to the field's type, and unbind sets all seven fields
 * back to null.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ReserveCenterActivity$$ViewBinder<T extends ReserveCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source must already hold the inflated layout, since a missing required id stops binding at
   * that field. The activity calls bind right after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load, "field 'load'");
    target.load = finder.castView(view, R.id.load, "field 'load'");
    view = finder.findRequiredView(source, R.id.recordCheck, "field 'recordCheck'");
    target.recordCheck = finder.castView(view, R.id.recordCheck, "field 'recordCheck'");
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Only the activity's references are cleared. The views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.load = null;
    target.recordCheck = null;
    target.record = null;
    target.group = null;
    target.tab = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
