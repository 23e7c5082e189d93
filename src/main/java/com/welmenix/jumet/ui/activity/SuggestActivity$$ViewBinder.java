/*
 * Binds the eight views of the feedback screen to the matching fields of a SuggestActivity, and
 * later clears those fields again. ButterKnife.bind(this) in the activity leads to bind(), which
 * looks each view up by resource id and casts it to the field's declared type. unbind() sets every
 * field back to null.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class SuggestActivity$$ViewBinder<T extends SuggestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView locates the view by id under source, and castView converts it
   * to the field's type. The quoted text names the field in the error that ButterKnife raises when
   * the id is absent or the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.successs, "field 'successs'");
    target.successs = finder.castView(view, R.id.successs, "field 'successs'");
    view = finder.findRequiredView(source, R.id.success, "field 'success'");
    target.success = finder.castView(view, R.id.success, "field 'success'");
    view = finder.findRequiredView(source, R.id.returns, "field 'returns'");
    target.returns = finder.castView(view, R.id.returns, "field 'returns'");
    view = finder.findRequiredView(source, R.id.successCommit, "field 'successCommit'");
    target.successCommit = finder.castView(view, R.id.successCommit, "field 'successCommit'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls the same eight fields that bind() set, so the target stops holding references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.commit = null;
    target.successs = null;
    target.success = null;
    target.returns = null;
    target.successCommit = null;
    target.content = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
