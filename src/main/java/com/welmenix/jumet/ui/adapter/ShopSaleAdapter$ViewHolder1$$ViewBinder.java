/*
 * Fills the header-row holder ShopSaleAdapter.ViewHolder1: four column text views, two
 * LinearLayouts and a SwipeLayout, each looked up by id as a required view. Its third column uses
 * the id txt_card, while the data holder uses txt_catd, so the header and data layouts carry
 * different ids for that column. unbind nulls all seven fields.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.daimajia.swipe.SwipeLayout;

public class ShopSaleAdapter$ViewHolder1$$ViewBinder<T extends ShopSaleAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Button2, "field 'mButton2'");
    target.mButton2 = finder.castView(view, R.id.Button2, "field 'mButton2'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'money'");
    target.money = finder.castView(view, R.id.txt_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.txt_card, "field 'card'");
    target.card = finder.castView(view, R.id.txt_card, "field 'card'");
    view = finder.findRequiredView(source, R.id.txt_profit, "field 'profit'");
    target.profit = finder.castView(view, R.id.txt_profit, "field 'profit'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // castView casts to the field's type, so the swipe id must resolve to a SwipeLayout or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
  }

  @Override public void unbind(T target) {
    target.mButton2 = null;
    target.name = null;
    target.money = null;
    target.card = null;
    target.profit = null;
    target.mTitle = null;
    target.mSwipe = null;
  }
}
