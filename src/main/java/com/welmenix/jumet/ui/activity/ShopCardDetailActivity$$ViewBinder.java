/*
 * Copies each view that ShopCardDetailActivity needs from the inflated layout into the matching
 * field of that activity, and clears those fields again. bind looks up each view by its layout id
 * through the ButterKnife finder and casts it to the field's declared type before assigning it.
 * Both steps depend on the views already existing in the source, so bind has to run after the
 * layout is inflated. unbind nulls the same fields that bind fills.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * T is bounded by ShopCardDetailActivity and sits in the same package, so the binder can assign
 * the activity's package-private fields directly.
 */
public class ShopCardDetailActivity$$ViewBinder<T extends ShopCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object searched for views; for an activity bound with
   * ButterKnife.bind(this), the activity itself is both target and source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description if the id is not
    // in the layout, so every listed id must be present in activity_listview1.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    // castView checks that the found view matches the field's type and reports the same
    // description if it does not.
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    target.mIdSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.noData, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.noNet, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = finder.findRequiredView(source, R.id.txt_card, "field 'mTxtCard'");
    target.mTxtCard = finder.castView(view, R.id.txt_card, "field 'mTxtCard'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // mDivide is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.divide, "field 'mDivide'");
    target.mDivide = view;
  }

  /**
   * After this, each bound field is null, so the activity must not touch these views once
   * unbinding has happened.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mList = null;
    target.mIdSwipeLy = null;
    target.mNosImg = null;
    target.mTxtNo = null;
    target.mNoData = null;
    target.mNosImgs = null;
    target.mNoNet = null;
    target.mTxtName = null;
    target.mTxtMoney = null;
    target.mTxtCard = null;
    target.mTitle = null;
    target.mDivide = null;
  }
}
