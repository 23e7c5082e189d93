/*
 * Binds the shop list screen's views to its activity. bind looks up each layout id in the source
 * view tree and stores the view, cast to the field's type, in the matching field. unbind clears
 * the same nine fields. bind needs the layout to be set first, because every lookup is required.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the field description when an id is absent
   * from the source. castView then converts the found view to the declared type of the target
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopList, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shopList, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
    target.txtNo = finder.castView(view, R.id.txtNo, "field 'txtNo'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.noNet, "field 'noNet'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views. It reads nothing
   * from the view tree.
   */
  @Override public void unbind(T target) {
    target.shopList = null;
    target.idSwipeLy = null;
    target.noData = null;
    target.txtNo = null;
    target.noNet = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mNosImg = null;
    target.mNosImgs = null;
  }
}
