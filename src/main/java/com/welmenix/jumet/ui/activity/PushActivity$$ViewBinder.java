/*
 * Binds the nine views that PushActivity uses to its fields, and clears them again. bind looks up
 * each view by resource id in source and casts it to the field's type. The quoted string names the
 * field in the error ButterKnife raises when a required view is missing. unbind sets the same nine
 * fields to null so the activity stops holding the views.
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

public class PushActivity$$ViewBinder<T extends PushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nosImg, "field 'nosImg'");
    target.nosImg = finder.castView(view, R.id.nosImg, "field 'nosImg'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    // The ListView field infoList is found under the id shopList, not under an id named after the
    // field.
    view = finder.findRequiredView(source, R.id.shopList, "field 'infoList'");
    target.infoList = finder.castView(view, R.id.shopList, "field 'infoList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.noNet, "field 'mNoNet'");
  }

  /**
   * Nulls exactly the fields that bind set, so a view added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.nosImg = null;
    target.noData = null;
    target.infoList = null;
    target.idSwipeLy = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mTxtNo = null;
    target.mNosImgs = null;
    target.mNoNet = null;
  }
}
