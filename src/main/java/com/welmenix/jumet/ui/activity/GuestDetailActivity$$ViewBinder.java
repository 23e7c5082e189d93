/*
 * Connects the view fields of a GuestDetailActivity to the views of its inflated layout, and later
 * lets them go. bind looks up each of the twenty-one ids in the source through ButterKnife's
 * Finder, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same twenty-one fields back to null. The activity's ButterKnife.bind(this) call, made after
 * setContentView, is what runs bind, so those fields can only be used after that point.
 */
package com.welmenix.jumet.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.CustomViewPager;

/**
 * The type parameter lets one binder fill a GuestDetailActivity or any subclass of it, because the
 * only things it touches are package-access fields declared in that class.
 */
public class GuestDetailActivity$$ViewBinder<T extends GuestDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the source and names the field in the
   * description passed with it. A layout that lacks any of these views therefore breaks here
   * rather than with a later NullPointerException. castView then converts the view to the field's
   * type and reports the same description if the types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.namet, "field 'mNamet'");
    target.mNamet = finder.castView(view, R.id.namet, "field 'mNamet'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.shopName, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.telt, "field 'mTelt'");
    target.mTelt = finder.castView(view, R.id.telt, "field 'mTelt'");
    view = finder.findRequiredView(source, R.id.tel, "field 'mTel'");
    target.mTel = finder.castView(view, R.id.tel, "field 'mTel'");
    view = finder.findRequiredView(source, R.id.remarkt, "field 'mRemarkt'");
    target.mRemarkt = finder.castView(view, R.id.remarkt, "field 'mRemarkt'");
    view = finder.findRequiredView(source, R.id.txt_cardnum, "field 'mTxtCardnum'");
    target.mTxtCardnum = finder.castView(view, R.id.txt_cardnum, "field 'mTxtCardnum'");
    view = finder.findRequiredView(source, R.id.txt_card_cost, "field 'mTxtCardCost'");
    target.mTxtCardCost = finder.castView(view, R.id.txt_card_cost, "field 'mTxtCardCost'");
    view = finder.findRequiredView(source, R.id.txt_total_cost, "field 'mTxtTotalCost'");
    target.mTxtTotalCost = finder.castView(view, R.id.txt_total_cost, "field 'mTxtTotalCost'");
    view = finder.findRequiredView(source, R.id.beauty, "field 'mBeauty'");
    target.mBeauty = finder.castView(view, R.id.beauty, "field 'mBeauty'");
    view = finder.findRequiredView(source, R.id.txt_beauty, "field 'mTxtBeauty'");
    target.mTxtBeauty = finder.castView(view, R.id.txt_beauty, "field 'mTxtBeauty'");
    view = finder.findRequiredView(source, R.id.et_hint, "field 'mEtHint'");
    target.mEtHint = finder.castView(view, R.id.et_hint, "field 'mEtHint'");
    view = finder.findRequiredView(source, R.id.service, "field 'mService'");
    target.mService = finder.castView(view, R.id.service, "field 'mService'");
    view = finder.findRequiredView(source, R.id.rl_service, "field 'mRlService'");
    target.mRlService = finder.castView(view, R.id.rl_service, "field 'mRlService'");
    view = finder.findRequiredView(source, R.id.ffs, "field 'mFfs'");
    target.mFfs = finder.castView(view, R.id.ffs, "field 'mFfs'");
    // The field is declared as the project's CustomViewPager, so the view with this id in the
    // layout must be of that class for the cast to succeed.
    view = finder.findRequiredView(source, R.id.vp_home_charm, "field 'mVpHomeCharm'");
    target.mVpHomeCharm = finder.castView(view, R.id.vp_home_charm, "field 'mVpHomeCharm'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'mImgSex'");
    target.mImgSex = finder.castView(view, R.id.img_sex, "field 'mImgSex'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
  }

  /**
   * Clearing each bound field drops the activity's references to its views. After this the fields
   * must not be read until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mImg = null;
    target.mNamet = null;
    target.mName = null;
    target.mShopName = null;
    target.mTelt = null;
    target.mTel = null;
    target.mRemarkt = null;
    target.mTxtCardnum = null;
    target.mTxtCardCost = null;
    target.mTxtTotalCost = null;
    target.mBeauty = null;
    target.mTxtBeauty = null;
    target.mEtHint = null;
    target.mService = null;
    target.mRlService = null;
    target.mFfs = null;
    target.mVpHomeCharm = null;
    target.mImgSex = null;
    target.mScroll = null;
  }
}
