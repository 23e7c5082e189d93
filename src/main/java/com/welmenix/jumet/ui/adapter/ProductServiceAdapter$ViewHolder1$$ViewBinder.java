/*
 * Binds and clears the two view fields of the product adapter's group-row holder.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ProductServiceAdapter$ViewHolder1$$ViewBinder<T extends ProductServiceAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must be in the inflated group row; a missing one fails with an error naming the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product, "field 'name'");
    target.name = finder.castView(view, R.id.product, "field 'name'");
    view = finder.findRequiredView(source, R.id.s, "field 's'");
    target.s = finder.castView(view, R.id.s, "field 's'");
  }

  /**
   * Nulls both fields so the holder drops its row views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.s = null;
  }
}
