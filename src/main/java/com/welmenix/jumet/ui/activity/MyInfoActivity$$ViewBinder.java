/*
 * Connects MyInfoActivity's annotated view fields to the views in its inflated layout, and later
 * lets them go. bind looks up each of the fourteen ids through the ButterKnife finder on the given
 * source. It casts each view to the field's declared type and assigns it straight into the target.
 * unbind sets the same fields back to null. The target's fields are assigned directly from here,
 * so they must stay visible to this class.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class MyInfoActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view and then casts it to the field's type. The description
   * string names the field in the error ButterKnife raises when a required view is absent or has
   * the wrong type. A missing id or the wrong kind of view therefore fails here, during binding,
   * not later as a null or cast error in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.userImg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.man, "field 'man'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    view = finder.findRequiredView(source, R.id.woman, "field 'woman'");
    target.woman = finder.castView(view, R.id.woman, "field 'woman'");
    view = finder.findRequiredView(source, R.id.realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.mouth, "field 'mouth'");
    target.mouth = finder.castView(view, R.id.mouth, "field 'mouth'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.chooseSex, "field 'chooseSex'");
    target.chooseSex = finder.castView(view, R.id.chooseSex, "field 'chooseSex'");
    view = finder.findRequiredView(source, R.id.realName1, "field 'realName1'");
    target.realName1 = finder.castView(view, R.id.realName1, "field 'realName1'");
    // The field name and the resource id differ here: txt_right fills mTxtRight and toolbar fills
    // mToolbar, so the description names the field, not the id.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Clears every field that bind assigned, the same fourteen, so the target no longer holds its
   * views; any use of them after this sees null.
   */
  @Override public void unbind(T target) {
    target.userImg = null;
    target.userName = null;
    target.userPhone = null;
    target.man = null;
    target.woman = null;
    target.realName = null;
    target.day = null;
    target.mouth = null;
    target.year = null;
    target.save = null;
    target.chooseSex = null;
    target.realName1 = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
