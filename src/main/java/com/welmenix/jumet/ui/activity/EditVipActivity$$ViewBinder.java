/*
 * Connects the twelve view fields of EditVipActivity to views in its layout by id for ButterKnife
 * and clears them on unbind. bind has to run, through ButterKnife.bind, before the activity uses
 * any of these fields.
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

public class EditVipActivity$$ViewBinder<T extends EditVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field text when the id is missing from source, and
   * castView casts the found view to the field's type. A layout change that drops or changes the
   * type of one of these ids breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar views are bound first here even though the activity declares them later; the
    // order makes no difference, since each lookup stands alone.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.ed_vip_level, "field 'mEdVipLevel'");
    target.mEdVipLevel = finder.castView(view, R.id.ed_vip_level, "field 'mEdVipLevel'");
    view = finder.findRequiredView(source, R.id.ed_vip_price, "field 'mEdVipPrice'");
    target.mEdVipPrice = finder.castView(view, R.id.ed_vip_price, "field 'mEdVipPrice'");
    view = finder.findRequiredView(source, R.id.ed_add_price, "field 'mEdAddPrice'");
    target.mEdAddPrice = finder.castView(view, R.id.ed_add_price, "field 'mEdAddPrice'");
    // choose and chooseType are separate views, and the activity handles a tap on either one in
    // the same way.
    view = finder.findRequiredView(source, R.id.choose, "field 'mChoose'");
    target.mChoose = finder.castView(view, R.id.choose, "field 'mChoose'");
    view = finder.findRequiredView(source, R.id.id_vip_type, "field 'mIdVipType'");
    target.mIdVipType = finder.castView(view, R.id.id_vip_type, "field 'mIdVipType'");
    view = finder.findRequiredView(source, R.id.chooseType, "field 'mChooseType'");
    target.mChooseType = finder.castView(view, R.id.chooseType, "field 'mChooseType'");
    view = finder.findRequiredView(source, R.id.look, "field 'mLook'");
    target.mLook = finder.castView(view, R.id.look, "field 'mLook'");
    // updatePhoto is a RelativeLayout that serves as the tap target for picking a photo.
    view = finder.findRequiredView(source, R.id.updatePhoto, "field 'mUpdatePhoto'");
    target.mUpdatePhoto = finder.castView(view, R.id.updatePhoto, "field 'mUpdatePhoto'");
    view = finder.findRequiredView(source, R.id.ed_details, "field 'mEdDetails'");
    target.mEdDetails = finder.castView(view, R.id.ed_details, "field 'mEdDetails'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
  }

  /**
   * Sets all twelve fields to null so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mEdVipLevel = null;
    target.mEdVipPrice = null;
    target.mEdAddPrice = null;
    target.mChoose = null;
    target.mIdVipType = null;
    target.mChooseType = null;
    target.mLook = null;
    target.mUpdatePhoto = null;
    target.mEdDetails = null;
    target.mBtnSave = null;
  }
}
