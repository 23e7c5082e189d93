/*
 * Fills every view field of a GuestDetailsActivity from its inflated layout and later clears those
 * fields again. bind looks up each view by resource id through the Finder and then casts it to the
 * type of the field it is assigned to. unbind sets the same fields back to null. The activity
 * calls ButterKnife.bind right after setContentView, so every id searched for here must exist in
 * that layout by then. The two methods walk the same fields in the same order, so a field added to
 * one belongs in the other as well.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The bound T extends the activity, so this binder also serves its subclasses. It assigns the
 * activity's package-private fields directly, which works only because it sits in the same
 * package.
 */
public class GuestDetailsActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.GuestDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views, here the activity. findRequiredView fails
   * with an error built from the description string when an id is absent, so no field is left null
   * by a missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only by the cast on the following
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    // castView converts the found View to the type inferred from the assignment target, TextView
    // here. A layout element of a different class fails at this step rather than later in the
    // activity.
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
    view = finder.findRequiredView(source, R.id.img_sex, "field 'mImgSex'");
    target.mImgSex = finder.castView(view, R.id.img_sex, "field 'mImgSex'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark'");
    target.mLlRemark = finder.castView(view, R.id.ll_remark, "field 'mLlRemark'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'mImageView2'");
    target.mImageView2 = finder.castView(view, R.id.imageView2, "field 'mImageView2'");
    view = finder.findRequiredView(source, R.id.ll_s, "field 'mLlS'");
    target.mLlS = finder.castView(view, R.id.ll_s, "field 'mLlS'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.load, "field 'mLoad'");
    target.mLoad = finder.castView(view, R.id.load, "field 'mLoad'");
    view = finder.findRequiredView(source, R.id.record, "field 'mRecord'");
    target.mRecord = finder.castView(view, R.id.record, "field 'mRecord'");
    // The order of this RadioGroup's children matters: the activity turns the index of the checked
    // child into a tab number.
    view = finder.findRequiredView(source, R.id.group, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.group, "field 'mGroup'");
    // vp_home_charm is bound as a FrameLayout, and the activity uses this id as the container its
    // tab fragments are added to.
    view = finder.findRequiredView(source, R.id.vp_home_charm, "field 'mVpHomeCharm'");
    target.mVpHomeCharm = finder.castView(view, R.id.vp_home_charm, "field 'mVpHomeCharm'");
  }

  /**
   * Clears each field that bind assigned, in the same order. Any later access to these fields
   * through the activity sees null, not a stale view.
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
    target.mImgSex = null;
    target.mScroll = null;
    target.mLlRemark = null;
    target.mImageView2 = null;
    target.mLlS = null;
    target.mImageView = null;
    target.mLoad = null;
    target.mRecord = null;
    target.mGroup = null;
    target.mVpHomeCharm = null;
  }
}
