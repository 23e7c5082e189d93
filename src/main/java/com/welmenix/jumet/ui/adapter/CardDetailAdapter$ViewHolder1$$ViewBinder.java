/*
 * Fills CardDetailAdapter.ViewHolder1's mTxtName and mTxtMoney from the header row's txt_name and
 * txt_money ids through ButterKnife's Finder, looking each one up as required and casting it.
 * unbind nulls both fields, so the header holder drops its view references.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class CardDetailAdapter$ViewHolder1$$ViewBinder<T extends CardDetailAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'");
    target.mTxtMoney = finder.castView(view, R.id.txt_money, "field 'mTxtMoney'");
  }

  @Override public void unbind(T target) {
    target.mTxtName = null;
    target.mTxtMoney = null;
  }
}
