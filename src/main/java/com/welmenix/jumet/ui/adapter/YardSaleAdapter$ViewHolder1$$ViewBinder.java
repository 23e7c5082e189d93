/*
 * Binds the header row of the yard sales list to ViewHolder1: a LinearLayout with id Button2,
 * three column-label text views, a title LinearLayout and a SwipeLayout.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.daimajia.swipe.SwipeLayout;

public class YardSaleAdapter$ViewHolder1$$ViewBinder<T extends YardSaleAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if a view with this id is absent, and castView throws if the found
    // view is not of the field's type. The header layout therefore needs all six ids, each with a
    // matching view class.
    view = finder.findRequiredView(source, R.id.Button2, "field 'mButton2'");
    target.mButton2 = finder.castView(view, R.id.Button2, "field 'mButton2'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = finder.findRequiredView(source, R.id.txt_card, "field 'mTxtCard'");
    target.mTxtCard = finder.castView(view, R.id.txt_card, "field 'mTxtCard'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
  }

  /**
   * Clears all six references, so the holder no longer points at the header's views.
   */
  @Override public void unbind(T target) {
    target.mButton2 = null;
    target.mTxtName = null;
    target.mTxtMoney = null;
    target.mTxtCard = null;
    target.mTitle = null;
    target.mSwipe = null;
  }
}
