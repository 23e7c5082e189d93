/*
 * Copies the fifteen views of the CostListActivity layout into the matching fields of the
 * activity, and clears them again later. bind looks up each view by its resource id under the
 * given source and casts it to the type of its field. A missing view or a wrong type stops the
 * bind with an exception that names the field. unbind sets each of those fields back to null, so
 * it belongs after bind, once the views are no longer used.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The bound on T lets this binder write into the package-visible fields of CostListActivity or of
 * any subclass of it.
 */
public class CostListActivity$$ViewBinder<T extends CostListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the one local view. The first call fails if the id is absent under
   * source, and the second casts the view to the field's declared type. The quoted string is only
   * used in the error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'mSearchContent'");
    target.mSearchContent = finder.castView(view, R.id.searchContent, "field 'mSearchContent'");
    view = finder.findRequiredView(source, R.id.searchs, "field 'mSearchs'");
    target.mSearchs = finder.castView(view, R.id.searchs, "field 'mSearchs'");
    view = finder.findRequiredView(source, R.id.costList, "field 'costList'");
    target.costList = finder.castView(view, R.id.costList, "field 'costList'");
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
    view = finder.findRequiredView(source, R.id.shopName, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.shopName, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.topss, "field 'mTopss'");
    target.mTopss = finder.castView(view, R.id.topss, "field 'mTopss'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'mLlDesc'");
    target.mLlDesc = finder.castView(view, R.id.ll_desc, "field 'mLlDesc'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'mImgSearch'");
    target.mImgSearch = finder.castView(view, R.id.img_search, "field 'mImgSearch'");
  }

  /**
   * Nulls exactly the fields that bind set, which drops the activity's references to those views.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mSearchContent = null;
    target.mSearchs = null;
    target.costList = null;
    target.mIdSwipeLy = null;
    target.mNosImg = null;
    target.mTxtNo = null;
    target.mNoData = null;
    target.mNosImgs = null;
    target.mNoNet = null;
    target.mShopName = null;
    target.mTopss = null;
    target.mLlDesc = null;
    target.mImgSearch = null;
  }
}
