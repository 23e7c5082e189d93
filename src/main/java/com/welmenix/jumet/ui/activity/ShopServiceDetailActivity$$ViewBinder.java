/*
 * Wires the views of ShopServiceDetailActivity's layout into the activity's package-private fields
 * and clears them again, as the ButterKnife.ViewBinder contract requires. bind looks up each id in
 * the source through the Finder and casts the view to the field's type. unbind nulls the same
 * fifteen fields so the activity drops its view references. Both methods must stay in step with
 * the @Bind fields of the activity: a field added there needs a lookup in bind and a null-out in
 * unbind.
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

public class ShopServiceDetailActivity$$ViewBinder<T extends ShopServiceDetailActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView throws if the id is missing from the source, and the quoted description
    // names the field in that error. castView then checks the type, so a layout change that swaps
    // a widget class fails here at bind time rather than at first use.
    View view = (View)finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = (TextView)finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View)finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (ListView)finder.castView(view, R.id.list, "field 'mList'");
    view = (View)finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    target.mIdSwipeLy = (SwipeRefreshLayout)finder.castView(view, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    view = (View)finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = (ImageView)finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = (View)finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = (TextView)finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = (View)finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = (RelativeLayout)finder.castView(view, R.id.noData, "field 'mNoData'");
    view = (View)finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = (ImageView)finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    view = (View)finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = (RelativeLayout)finder.castView(view, R.id.noNet, "field 'mNoNet'");
    view = (View)finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = (TextView)finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = (View)finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = (TextView)finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = (View)finder.findRequiredView(source, R.id.txt_card, "field 'mTxtCard'");
    target.mTxtCard = (TextView)finder.castView(view, R.id.txt_card, "field 'mTxtCard'");
    view = (View)finder.findRequiredView(source, R.id.txt_profit, "field 'mTxtProfit'");
    target.mTxtProfit = (TextView)finder.castView(view, R.id.txt_profit, "field 'mTxtProfit'");
    view = (View)finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (LinearLayout)finder.castView(view, R.id.title, "field 'mTitle'");
    // mDivide is declared as a plain View, so the found view is assigned directly with no castView
    // step.
    view = (View)finder.findRequiredView(source, R.id.divide, "field 'mDivide'");
    target.mDivide = view;
  }

  @Override
  public void unbind(T target)
  {
    // Nulling every bound field lets the views be collected once the activity is done with them.
    // The order only mirrors bind and carries no meaning.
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
