/*
 * Looks up the three text views of a store sales row by id and stores them in the
 * YardSaleAdapter.ViewHolder fields, then clears those fields on unbind.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class YardSaleAdapter$ViewHolder$$ViewBinder<T extends YardSaleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
    view = finder.findRequiredView(source, R.id.txt_catd, "field 'mTxtCatd'");
    target.mTxtCatd = finder.castView(view, R.id.txt_catd, "field 'mTxtCatd'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTxtName = null;
    target.mTxtMoney = null;
    target.mTxtCatd = null;
  }
}
