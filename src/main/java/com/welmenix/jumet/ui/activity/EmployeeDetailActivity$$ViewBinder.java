/*
 * Looks up each view that EmployeeDetailActivity marks with @Bind and stores it in the matching
 * field, then clears those fields again on unbind. ButterKnife.bind(activity) drives it. For each
 * field, the Finder resolves one resource id inside the given source and casts the view to the
 * field's declared type, in the same order as the fields are declared.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * T is bounded to EmployeeDetailActivity so the writes below compile against that class's fields,
 * which therefore cannot be private.
 */
public class EmployeeDetailActivity$$ViewBinder<T extends EmployeeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each find-then-cast pair only needs the view
    // until it is assigned.
    View view;
    // The quoted text names the target field and appears in the error raised when the id is absent
    // from the layout or the view's type does not fit the field, so every id here must exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.nameText, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.nameText, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.employeeName, "field 'employeeName'");
    target.employeeName = finder.castView(view, R.id.employeeName, "field 'employeeName'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.MobineText, "field 'MobineText'");
    target.MobineText = finder.castView(view, R.id.MobineText, "field 'MobineText'");
    view = finder.findRequiredView(source, R.id.MobineNum, "field 'MobineNum'");
    target.MobineNum = finder.castView(view, R.id.MobineNum, "field 'MobineNum'");
    view = finder.findRequiredView(source, R.id.Mobine, "field 'Mobine'");
    target.Mobine = finder.castView(view, R.id.Mobine, "field 'Mobine'");
    view = finder.findRequiredView(source, R.id.sexText, "field 'sexText'");
    target.sexText = finder.castView(view, R.id.sexText, "field 'sexText'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.sexRe, "field 'sexRe'");
    target.sexRe = finder.castView(view, R.id.sexRe, "field 'sexRe'");
    view = finder.findRequiredView(source, R.id.PositionText, "field 'PositionText'");
    target.PositionText = finder.castView(view, R.id.PositionText, "field 'PositionText'");
    view = finder.findRequiredView(source, R.id.PositionNum, "field 'PositionNum'");
    target.PositionNum = finder.castView(view, R.id.PositionNum, "field 'PositionNum'");
    view = finder.findRequiredView(source, R.id.Position, "field 'Position'");
    target.Position = finder.castView(view, R.id.Position, "field 'Position'");
    view = finder.findRequiredView(source, R.id.birthT, "field 'birthT'");
    target.birthT = finder.castView(view, R.id.birthT, "field 'birthT'");
    view = finder.findRequiredView(source, R.id.birth, "field 'birth'");
    target.birth = finder.castView(view, R.id.birth, "field 'birth'");
    // Resource ids and field names need not match: birthday_ll fills birthdayLl and txt_right
    // fills mTxtRight, and the description follows the field, not the id.
    view = finder.findRequiredView(source, R.id.birthday_ll, "field 'birthdayLl'");
    target.birthdayLl = finder.castView(view, R.id.birthday_ll, "field 'birthdayLl'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls the same seventeen fields that bind sets, dropping the activity's references to its
   * views; code reading these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.employeeName = null;
    target.name = null;
    target.MobineText = null;
    target.MobineNum = null;
    target.Mobine = null;
    target.sexText = null;
    target.sex = null;
    target.sexRe = null;
    target.PositionText = null;
    target.PositionNum = null;
    target.Position = null;
    target.birthT = null;
    target.birth = null;
    target.birthdayLl = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
