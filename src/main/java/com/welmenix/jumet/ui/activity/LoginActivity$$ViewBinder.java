/*
 * Copies ten views from the inflated layout into the matching fields of a LoginActivity, or a
 * subclass of it, and clears them again. bind looks up each view by resource id with
 * findRequiredView, then castView narrows it to the field's declared type. The quoted field name
 * is passed along so that a failed lookup or cast can name the field. unbind nulls the same ten
 * fields, so the two methods must change together whenever a bound field is added or removed.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
* Generated code from Butter Knife. Do not modify!
*/
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one field, and source is what the finder searches, such as the
   * activity itself when ButterKnife.bind(this) is used. Every lookup is required, so a layout
   * lacking one of these ids makes binding fail at that field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd'");
    target.forgetPwd = finder.castView(view, R.id.forgetPwd, "field 'forgetPwd'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.img_delete_tel, "field 'mImgDeleteTel'");
    target.mImgDeleteTel = finder.castView(view, R.id.img_delete_tel, "field 'mImgDeleteTel'");
    view = finder.findRequiredView(source, R.id.img_delete_pwd, "field 'mImgDeletePwd'");
    target.mImgDeletePwd = finder.castView(view, R.id.img_delete_pwd, "field 'mImgDeletePwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.btn_guest_login, "field 'mBtnGuestLogin'");
    target.mBtnGuestLogin = finder.castView(view, R.id.btn_guest_login, "field 'mBtnGuestLogin'");
  }

  /**
   * Drops the view references, so any field read after this returns null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.register = null;
    target.forgetPwd = null;
    target.tel = null;
    target.pwd = null;
    target.mTxtTitle = null;
    target.mToolbar = null;
    target.mImgDeleteTel = null;
    target.mImgDeletePwd = null;
    target.mBtnLogin = null;
    target.mBtnGuestLogin = null;
  }
}
