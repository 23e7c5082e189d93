/*
 * Binds the activity's four injected views by resource id: bind looks up each required view in the
 * source and casts it into the matching field, using the given field description when a view is
 * missing. unbind clears the same fields again.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class PublicCommunicateActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.PublicCommunicateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    // Nulls every bound field so the activity stops holding its views after unbinding.
    target.content = null;
    target.noScrollgridview = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
