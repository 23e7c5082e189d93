/*
 * Binds the four text views of a sale-detail row to the holder's fields by view id, and clears
 * those fields again on unbind.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ShopSaleDetailAdapter$ViewHolder$$ViewBinder<T extends ShopSaleDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source view, and the quoted field name
    // goes into that error message. castView then checks that the view suits the field's type.
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = finder.findRequiredView(source, R.id.txt_catd, "field 'mTxtCatd'");
    target.mTxtCatd = finder.castView(view, R.id.txt_catd, "field 'mTxtCatd'");
    view = finder.findRequiredView(source, R.id.txt_profit, "field 'mTxtProfit'");
    target.mTxtProfit = finder.castView(view, R.id.txt_profit, "field 'mTxtProfit'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTxtName = null;
    target.mTxtMoney = null;
    target.mTxtCatd = null;
    target.mTxtProfit = null;
  }
}
