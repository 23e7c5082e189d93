/*
 * Connects the eight view fields of AddRedPacketActivity to views in its layout through
 * ButterKnife. bind looks each id up in the source, casts the found view to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null. bind can only find
 * views once the content view exists, which is why the activity calls ButterKnife.bind right after
 * setContentView.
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

public class AddRedPacketActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.AddRedPacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field description when its id is absent
    // from the source, so a layout missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.redTitle, "field 'redTitle'");
    target.redTitle = finder.castView(view, R.id.redTitle, "field 'redTitle'");
    view = finder.findRequiredView(source, R.id.redNum, "field 'redNum'");
    target.redNum = finder.castView(view, R.id.redNum, "field 'redNum'");
    view = finder.findRequiredView(source, R.id.redMoney, "field 'redMoney'");
    target.redMoney = finder.castView(view, R.id.redMoney, "field 'redMoney'");
    view = finder.findRequiredView(source, R.id.redRule, "field 'redRule'");
    target.redRule = finder.castView(view, R.id.redRule, "field 'redRule'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.redNum_rl, "field 'mRedNumRl'");
    target.mRedNumRl = finder.castView(view, R.id.redNum_rl, "field 'mRedNumRl'");
  }

  /**
   * Drops every view reference held by the target; the fields must not be used again until bind
   * runs.
   */
  @Override public void unbind(T target) {
    target.redTitle = null;
    target.redNum = null;
    target.redMoney = null;
    target.redRule = null;
    target.commit = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mRedNumRl = null;
  }
}
