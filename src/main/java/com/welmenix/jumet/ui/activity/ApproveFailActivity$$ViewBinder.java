/*
 * Binds the three views of ApproveFailActivity onto its fields and clears them on unbind. bind
 * needs the layout set first, and any absent id fails the bind with the quoted field name.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ApproveFailActivity$$ViewBinder<T extends ApproveFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.renzhengBtn, "field 'renzhengBtn'");
    target.renzhengBtn = finder.castView(view, R.id.renzhengBtn, "field 'renzhengBtn'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls the same three fields bind set.
   */
  @Override public void unbind(T target) {
    target.renzhengBtn = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
