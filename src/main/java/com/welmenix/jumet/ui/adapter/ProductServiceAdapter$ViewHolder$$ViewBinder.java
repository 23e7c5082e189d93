/*
 * Binds the eight view fields of the product adapter's child-row holder to views in an inflated
 * row, and clears them again. ButterKnife.bind in the holder's constructor runs bind, and unbind
 * is its counterpart.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ProductServiceAdapter$ViewHolder$$ViewBinder<T extends ProductServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and then cast to the field's declared type. A missing
   * id fails with an error naming the field, so the child-row layout must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faceImg, "field 'img'");
    target.img = finder.castView(view, R.id.faceImg, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.addPrice, "field 'addPrice'");
    target.addPrice = finder.castView(view, R.id.addPrice, "field 'addPrice'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_commsion, "field 'tvCommsion'");
    target.tvCommsion = finder.castView(view, R.id.tv_commsion, "field 'tvCommsion'");
    // The commission row is cast to the holder's LinearLayout field, so the id must name a view of
    // that type.
    view = finder.findRequiredView(source, R.id.ll_commsion, "field 'mLlCommsion'");
    target.mLlCommsion = finder.castView(view, R.id.ll_commsion, "field 'mLlCommsion'");
  }

  /**
   * Nulls every field bound above so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.title = null;
    target.content = null;
    target.price = null;
    target.addPrice = null;
    target.tvSave = null;
    target.tvCommsion = null;
    target.mLlCommsion = null;
  }
}
