/*
 * Fills the four text views of ShopSaleAdapter.ViewHolder, the data-row holder, by id and clears
 * them on unbind. Every lookup is required, so a row layout without txt_name, txt_money, txt_catd
 * or txt_profit fails at bind time.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ShopSaleAdapter$ViewHolder$$ViewBinder<T extends ShopSaleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Clearing the fields stops the holder from referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.mTxtName = null;
    target.mTxtMoney = null;
    target.mTxtCatd = null;
    target.mTxtProfit = null;
  }
}
