/*
 * Looks up nine views in the source by resource id and assigns each one, cast to its field's type,
 * to the matching field of a ShopManagerActivity. unbind clears those same nine fields.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ShopManagerActivity$$ViewBinder<T extends ShopManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view local is reused for every lookup. Each pair of lines finds a required view by id,
   * then casts it to the declared type of the target field. The quoted field name is passed so
   * that a failed lookup or cast can be reported by field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.shopList, "field 'mShopList'");
    target.mShopList = finder.castView(view, R.id.shopList, "field 'mShopList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.id_swipe_ly, "field 'mSwipeRefreshLayout'");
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
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views once
   * it is unbound.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mShopList = null;
    target.mSwipeRefreshLayout = null;
    target.mNosImg = null;
    target.mTxtNo = null;
    target.mNoData = null;
    target.mNosImgs = null;
    target.mNoNet = null;
  }
}
