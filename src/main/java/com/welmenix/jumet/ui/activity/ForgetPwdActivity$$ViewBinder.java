/*
 * Binds the eleven views of a ForgetPwdActivity layout into the activity's fields, and later
 * clears them. bind looks up each view by id in the source through the Finder and casts it to the
 * type of the field it fills. unbind nulls the same fields so the activity stops holding
 * references to views. bind must run before any of these fields is read.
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

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does the same two steps: findRequiredView fetches the view with that id
   * from the source, then castView converts it to the declared type of the target field. The
   * quoted text names the field, so an error from a failed lookup or cast says which binding was
   * wrong.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modifyTip, "field 'modifyTip'");
    target.modifyTip = finder.castView(view, R.id.modifyTip, "field 'modifyTip'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.yanzheng, "field 'yanzheng'");
    target.yanzheng = finder.castView(view, R.id.yanzheng, "field 'yanzheng'");
    view = finder.findRequiredView(source, R.id.verificationCode_bt, "field 'verificationCodeBt'");
    target.verificationCodeBt = finder.castView(view, R.id.verificationCode_bt, "field 'verificationCodeBt'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.checkPwd, "field 'checkPwd'");
    target.checkPwd = finder.castView(view, R.id.checkPwd, "field 'checkPwd'");
    view = finder.findRequiredView(source, R.id.success, "field 'success'");
    target.success = finder.castView(view, R.id.success, "field 'success'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Clears every field that bind set, in the same order. Any code that reads one of these fields
   * after this call gets null.
   */
  @Override public void unbind(T target) {
    target.modifyTip = null;
    target.commit = null;
    target.login = null;
    target.tel = null;
    target.yanzheng = null;
    target.verificationCodeBt = null;
    target.pwd = null;
    target.checkPwd = null;
    target.success = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
