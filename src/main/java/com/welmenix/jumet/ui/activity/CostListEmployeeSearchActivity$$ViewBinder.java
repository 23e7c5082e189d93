/*
 * Binds the activity's view fields to views in its layout by resource ID, and clears them again.
 * bind looks up each required view in source, casts it to the type of the matching field and
 * assigns it. unbind sets the same fifteen fields to null. The two methods must list the same
 * fields, so that after unbind the target keeps no view references.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class CostListEmployeeSearchActivity$$ViewBinder<T extends CostListEmployeeSearchActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is paired with its cast, and the quoted field name is used in the error
   * ButterKnife raises when a required view is absent or has the wrong type, so a layout change
   * that drops or retypes one of these IDs fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a found view to the cast on the next
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.costList, "field 'costList'");
    target.costList = finder.castView(view, R.id.costList, "field 'costList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
    target.txtNo = finder.castView(view, R.id.txtNo, "field 'txtNo'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.noNet, "field 'noNet'");
    view = finder.findRequiredView(source, R.id.topss, "field 'topss'");
    target.topss = finder.castView(view, R.id.topss, "field 'topss'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'mImgSearch'");
    target.mImgSearch = finder.castView(view, R.id.img_search, "field 'mImgSearch'");
    view = finder.findRequiredView(source, R.id.searchs, "field 'mSearchs'");
    target.mSearchs = finder.castView(view, R.id.searchs, "field 'mSearchs'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'mLlDesc'");
    target.mLlDesc = finder.castView(view, R.id.ll_desc, "field 'mLlDesc'");
  }

  /**
   * Nulling every bound field lets the views be collected once the target is done with them; the
   * target must not touch these fields after this call.
   */
  @Override public void unbind(T target) {
    target.costList = null;
    target.idSwipeLy = null;
    target.shopName = null;
    target.noData = null;
    target.searchContent = null;
    target.txtNo = null;
    target.noNet = null;
    target.topss = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mNosImg = null;
    target.mNosImgs = null;
    target.mImgSearch = null;
    target.mSearchs = null;
    target.mLlDesc = null;
  }
}
