/*
 * Binds the views of SendREActivity for ButterKnife. bind looks up eight views by resource id in
 * source through the Finder, casts each one to its field's declared type and stores it on the
 * target. The description string names the field in the error raised when a required view is
 * missing. unbind sets the same eight fields back to null.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class SendREActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.SendREActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched. For an activity target, the layout must
   * already be set, or findRequiredView fails on the first id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_back, "field 'leftBack'");
    target.leftBack = finder.castView(view, R.id.left_back, "field 'leftBack'");
    view = finder.findRequiredView(source, R.id.left_top, "field 'leftTop'");
    target.leftTop = finder.castView(view, R.id.left_top, "field 'leftTop'");
    view = finder.findRequiredView(source, R.id.center_title, "field 'centerTitle'");
    target.centerTitle = finder.castView(view, R.id.center_title, "field 'centerTitle'");
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.right_ll, "field 'rightLl'");
    target.rightLl = finder.castView(view, R.id.right_ll, "field 'rightLl'");
    view = finder.findRequiredView(source, R.id.ll_background_top, "field 'llBackgroundTop'");
    target.llBackgroundTop = finder.castView(view, R.id.ll_background_top, "field 'llBackgroundTop'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.leftBack = null;
    target.leftTop = null;
    target.centerTitle = null;
    target.rightIv = null;
    target.rightTv = null;
    target.rightLl = null;
    target.llBackgroundTop = null;
    target.webview = null;
  }
}
