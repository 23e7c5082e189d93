/*
 * Connects the view fields of ShopSaleDetailActivity to the views with matching resource ids, and
 * later releases them. bind() looks up each id through the Finder from the given source, casts the
 * view to the field's type and assigns it straight to the target's field. unbind() sets the same
 * fifteen fields back to null, so it belongs after bind(), and those fields cannot be used once it
 * has run.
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

public class ShopSaleDetailActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.ShopSaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The text passed with each id, such as "field 'mTxtRight'", names the
   * field in the failure that ButterKnife raises when the id is missing from the source or the
   * view has the wrong type. The fields are assigned directly, so they cannot be private in the
   * activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = (TextView) finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    target.mIdSwipeLy = (SwipeRefreshLayout) finder.castView(view, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = (ImageView) finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = (TextView) finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = (RelativeLayout) finder.castView(view, R.id.noData, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = (ImageView) finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = (RelativeLayout) finder.castView(view, R.id.noNet, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = (TextView) finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = (TextView) finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = finder.findRequiredView(source, R.id.txt_card, "field 'mTxtCard'");
    target.mTxtCard = (TextView) finder.castView(view, R.id.txt_card, "field 'mTxtCard'");
    view = finder.findRequiredView(source, R.id.txt_profit, "field 'mTxtProfit'");
    target.mTxtProfit = (TextView) finder.castView(view, R.id.txt_profit, "field 'mTxtProfit'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (LinearLayout) finder.castView(view, R.id.title, "field 'mTitle'");
    // mDivide is declared as a plain View, so it is assigned without a cast and accepts any view
    // type found at R.id.divide.
    view = finder.findRequiredView(source, R.id.divide, "field 'mDivide'");
    target.mDivide = view;
  }

  /**
   * Only drops the references so the activity stops holding the views. Listeners and the views
   * themselves are left untouched.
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
    target.mTxtProfit = null;
    target.mTitle = null;
    target.mDivide = null;
  }
}
