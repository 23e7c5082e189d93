/*
 * Fills ChooseBeautyAdapter.ViewHolder's tick icon, name label, phone label and clickable
 * container from the iv_choose, txt_name, txt_tel and ll_content ids through ButterKnife's Finder.
 * Each id is looked up as required and cast to the field's type. unbind sets all four fields back
 * to null, so the holder no longer keeps the row's views.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ChooseBeautyAdapter$ViewHolder$$ViewBinder<T extends ChooseBeautyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'mIvChoose'");
    target.mIvChoose = finder.castView(view, R.id.iv_choose, "field 'mIvChoose'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_tel, "field 'mTxtTel'");
    target.mTxtTel = finder.castView(view, R.id.txt_tel, "field 'mTxtTel'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  @Override public void unbind(T target) {
    target.mIvChoose = null;
    target.mTxtName = null;
    target.mTxtTel = null;
    target.mLlContent = null;
  }
}
