/*
 * Copies the views of a GuestListActivity layout into its fields, and clears them again. bind
 * looks up each id in the source through the Finder and casts the view to the type of its field.
 * unbind sets the same twelve fields back to null. The quoted field names are only the description
 * used if a lookup or cast fails.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

public class GuestListActivity$$ViewBinder<T extends GuestListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding stops with an error if the layout lacks any of these ids,
   * instead of leaving a field null. The single view local is reused for each lookup before its
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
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
    view = finder.findRequiredView(source, R.id.searchContent, "field 'mSearchContent'");
    target.mSearchContent = finder.castView(view, R.id.searchContent, "field 'mSearchContent'");
    view = finder.findRequiredView(source, R.id.searchs, "field 'mSearchs'");
    target.mSearchs = finder.castView(view, R.id.searchs, "field 'mSearchs'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'mImgSearch'");
    target.mImgSearch = finder.castView(view, R.id.img_search, "field 'mImgSearch'");
  }

  /**
   * This must clear the same fields that bind sets; a field left out here keeps pointing at its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.noData = null;
    target.idSwipeLy = null;
    target.txtNo = null;
    target.noNet = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mNosImg = null;
    target.mNosImgs = null;
    target.mSearchContent = null;
    target.mSearchs = null;
    target.mImgSearch = null;
  }
}
