/*
 * Copies views from a layout into the fields of an AddShopActivity, and clears them again. bind
 * looks up each of thirteen ids with findRequiredView, then casts each view to the field's
 * declared type with castView. It passes a description of the field with each call, so a failed
 * lookup or cast can name that field. unbind sets the same thirteen fields back to null, so the
 * activity stops holding the views.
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

public class AddShopActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.AddShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view by id and then assigns
    // it, cast, to its field. An id missing from the layout fails at that pair, and the fields
    // after it are left unassigned.
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.Shopname, "field 'mShopname'");
    target.mShopname = finder.castView(view, R.id.Shopname, "field 'mShopname'");
    view = finder.findRequiredView(source, R.id.TelNum, "field 'mTelNum'");
    target.mTelNum = finder.castView(view, R.id.TelNum, "field 'mTelNum'");
    view = finder.findRequiredView(source, R.id.addressNum, "field 'mAddressNum'");
    target.mAddressNum = finder.castView(view, R.id.addressNum, "field 'mAddressNum'");
    view = finder.findRequiredView(source, R.id.bedNum, "field 'mBedNum'");
    target.mBedNum = finder.castView(view, R.id.bedNum, "field 'mBedNum'");
    view = finder.findRequiredView(source, R.id.areaNum, "field 'mAreaNum'");
    target.mAreaNum = finder.castView(view, R.id.areaNum, "field 'mAreaNum'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.startTime, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.endTime, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.look, "field 'mLook'");
    target.mLook = finder.castView(view, R.id.look, "field 'mLook'");
    view = finder.findRequiredView(source, R.id.updatePhoto, "field 'mUpdatePhoto'");
    target.mUpdatePhoto = finder.castView(view, R.id.updatePhoto, "field 'mUpdatePhoto'");
    view = finder.findRequiredView(source, R.id.hint_et, "field 'mHintEt'");
    target.mHintEt = finder.castView(view, R.id.hint_et, "field 'mHintEt'");
    view = finder.findRequiredView(source, R.id.exit, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.exit, "field 'mExit'");
  }

  /**
   * This method must mirror bind. Any field added there needs a matching null here, or its view
   * stays referenced after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mShopname = null;
    target.mTelNum = null;
    target.mAddressNum = null;
    target.mBedNum = null;
    target.mAreaNum = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mLook = null;
    target.mUpdatePhoto = null;
    target.mHintEt = null;
    target.mExit = null;
  }
}
