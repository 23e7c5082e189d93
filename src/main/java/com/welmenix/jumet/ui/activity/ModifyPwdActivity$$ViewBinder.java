/*
 * Binds the six view fields of the password-change activity to views in its layout and releases
 * them again. bind looks up each view by resource id as a required view and casts it to the
 * declared type of the matching field. unbind sets the same six fields to null.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps. findRequiredView fails, naming the quoted field, if the id is
   * absent. castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldPwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.oldPwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.checkPwd, "field 'checkPwd'");
    target.checkPwd = finder.castView(view, R.id.checkPwd, "field 'checkPwd'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Drops every view reference that bind set, so any use of these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.oldPwd = null;
    target.pwd = null;
    target.checkPwd = null;
    target.commit = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
