/*
 * Copies fourteen views from the inflated layout into the activity's fields, then clears them
 * again on teardown. bind looks up each id with findRequiredView, which in ButterKnife fails if
 * the view is absent. It then casts the view to the field's declared type. unbind nulls the same
 * fields, so bind must run before the fields are used and unbind only after.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class DoOrderDetaiActivity$$ViewBinder<T extends DoOrderDetaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field uses the same two-step pair: a required lookup by id, then a cast. The quoted
   * string names the field so that any error points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.userImg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.beauty, "field 'beauty'");
    target.beauty = finder.castView(view, R.id.beauty, "field 'beauty'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.accieve, "field 'accieve'");
    target.accieve = finder.castView(view, R.id.accieve, "field 'accieve'");
    view = finder.findRequiredView(source, R.id.conncat, "field 'conncat'");
    target.conncat = finder.castView(view, R.id.conncat, "field 'conncat'");
    view = finder.findRequiredView(source, R.id.realnames, "field 'realnames'");
    target.realnames = finder.castView(view, R.id.realnames, "field 'realnames'");
    // From here on the field names differ from the layout ids, for example mTxtRight for
    // txt_right. The description string carries the field name, not the id.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'mTxtNum'");
    target.mTxtNum = finder.castView(view, R.id.txt_num, "field 'mTxtNum'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
  }

  /**
   * Must list exactly the fields assigned in bind, so that no field keeps a view reference after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.userImg = null;
    target.beauty = null;
    target.item = null;
    target.sex = null;
    target.price = null;
    target.date = null;
    target.details = null;
    target.accieve = null;
    target.conncat = null;
    target.realnames = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mTxtNum = null;
    target.mCancel = null;
  }
}
