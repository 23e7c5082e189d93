/*
 * Connects the search screen's layout to its fields. bind looks up each view by its resource id in
 * the given source, casts it to the field's widget type and stores it on the target. unbind sets
 * the same fifteen fields back to null. ButterKnife.bind in the activity's onCreate runs bind
 * right after setContentView, so every id used here must exist in the inflated layout.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

/**
 * The type parameter lets one binder fill the activity or any subclass of it, since it writes only
 * to package-visible fields declared on the activity.
 */
public class CostListSearchActivity$$ViewBinder<T extends CostListSearchActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup is required. findRequiredView throws when the id is absent, and castView throws
   * when the view has another type; the quoted field name in each call names the field in that
   * error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One scratch variable is reused for every lookup; only the cast result is kept on the target.
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = (TextView) finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.searchContent, "field 'mSearchContent'");
    target.mSearchContent = (EditText) finder.castView(view, R.id.searchContent, "field 'mSearchContent'");
    view = (View) finder.findRequiredView(source, R.id.searchs, "field 'mSearchs'");
    target.mSearchs = (RelativeLayout) finder.castView(view, R.id.searchs, "field 'mSearchs'");
    view = (View) finder.findRequiredView(source, R.id.costList, "field 'costList'");
    target.costList = (ListView) finder.castView(view, R.id.costList, "field 'costList'");
    view = (View) finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    // The swipe container is cast to the app's VerticalSwipeRefreshLayout, so the layout must
    // declare that class for the cast to succeed.
    target.mIdSwipeLy = (VerticalSwipeRefreshLayout) finder.castView(view, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    view = (View) finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = (ImageView) finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = (View) finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = (TextView) finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = (View) finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = (RelativeLayout) finder.castView(view, R.id.noData, "field 'mNoData'");
    view = (View) finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = (ImageView) finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    view = (View) finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = (RelativeLayout) finder.castView(view, R.id.noNet, "field 'mNoNet'");
    view = (View) finder.findRequiredView(source, R.id.shopName, "field 'mShopName'");
    target.mShopName = (TextView) finder.castView(view, R.id.shopName, "field 'mShopName'");
    view = (View) finder.findRequiredView(source, R.id.topss, "field 'mTopss'");
    target.mTopss = (LinearLayout) finder.castView(view, R.id.topss, "field 'mTopss'");
    view = (View) finder.findRequiredView(source, R.id.ll_desc, "field 'mLlDesc'");
    target.mLlDesc = (LinearLayout) finder.castView(view, R.id.ll_desc, "field 'mLlDesc'");
    view = (View) finder.findRequiredView(source, R.id.img_search, "field 'mImgSearch'");
    target.mImgSearch = (ImageView) finder.castView(view, R.id.img_search, "field 'mImgSearch'");
  }

  /**
   * Clears every field that bind filled, so the target holds no references to its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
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
