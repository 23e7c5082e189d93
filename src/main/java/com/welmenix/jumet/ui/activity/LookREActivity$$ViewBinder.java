/*
 * Connects LookREActivity's four annotated view fields to their layout views by id. bind looks
 * each view up as required and casts it into the matching field. unbind sets the same four fields
 * back to null, so the activity no longer holds those views.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class LookREActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.LookREActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing, and the quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.myProgressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.progressBar = null;
  }
}
