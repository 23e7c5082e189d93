/*
 * Binds the views of the EditEmployeeActivity layout into that activity's fields and clears them
 * again. bind looks up each required id in source through the finder, casts the found view to the
 * field's declared type and stores it on target. unbind sets the same seventeen fields back to
 * null, so the two methods must stay in step whenever a binding is added or removed.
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

/**
 * Butter Knife binder for EditEmployeeActivity; T is bounded to that activity so the generic
 * target can assign its package-visible view fields directly.
 */
public class EditEmployeeActivity$$ViewBinder<T extends EditEmployeeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any one of these ids makes
   * binding fail; the quoted field description is the text Butter Knife puts into that error.
   * castView then converts the found View to the type the field declares.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.employeeName, "field 'employeeName'");
    target.employeeName = finder.castView(view, R.id.employeeName, "field 'employeeName'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.MobineNum, "field 'MobineNum'");
    target.MobineNum = finder.castView(view, R.id.MobineNum, "field 'MobineNum'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.sexBtn, "field 'sexBtn'");
    target.sexBtn = finder.castView(view, R.id.sexBtn, "field 'sexBtn'");
    view = finder.findRequiredView(source, R.id.sexre, "field 'sexre'");
    target.sexre = finder.castView(view, R.id.sexre, "field 'sexre'");
    view = finder.findRequiredView(source, R.id.positionBtn, "field 'positionBtn'");
    target.positionBtn = finder.castView(view, R.id.positionBtn, "field 'positionBtn'");
    view = finder.findRequiredView(source, R.id.positionName_tv, "field 'positionNameTv'");
    target.positionNameTv = finder.castView(view, R.id.positionName_tv, "field 'positionNameTv'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.mouth, "field 'mouth'");
    target.mouth = finder.castView(view, R.id.mouth, "field 'mouth'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.birthday_ll, "field 'birthdayLl'");
    target.birthdayLl = finder.castView(view, R.id.birthday_ll, "field 'birthdayLl'");
    view = finder.findRequiredView(source, R.id.complete_bt, "field 'completeBt'");
    target.completeBt = finder.castView(view, R.id.complete_bt, "field 'completeBt'");
  }

  /**
   * Drops each reference bind stored, one null per bound field, so the activity no longer holds
   * its views; it undoes a prior bind on the same target.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.employeeName = null;
    target.name = null;
    target.MobineNum = null;
    target.sexTv = null;
    target.sexBtn = null;
    target.sexre = null;
    target.positionBtn = null;
    target.positionNameTv = null;
    target.position = null;
    target.birthdayTv = null;
    target.year = null;
    target.mouth = null;
    target.day = null;
    target.birthdayLl = null;
    target.completeBt = null;
  }
}
