/*
 * Binds ten view fields of a MaganizeContentActivity to views found by id in its layout, and
 * clears them again on unbind.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import com.welmenix.jumet.R;

public class MaganizeContentActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.MaganizeContentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails at bind time if the id is absent from source.
   * The quoted string names the field in that error. castView then casts the view to the field's
   * declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.telRe, "field 'telRe'");
    target.telRe = finder.castView(view, R.id.telRe, "field 'telRe'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = finder.castView(view, R.id.page, "field 'page'");
    view = finder.findRequiredView(source, R.id.pagel, "field 'pagel'");
    target.pagel = finder.castView(view, R.id.pagel, "field 'pagel'");
    view = finder.findRequiredView(source, R.id.page2, "field 'page2'");
    target.page2 = finder.castView(view, R.id.page2, "field 'page2'");
    // The field name differs from the id here: txt_right fills mTxtRight. The message string names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.gallery, "field 'mGallery'");
    target.mGallery = finder.castView(view, R.id.gallery, "field 'mGallery'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding its views. A field added
   * to bind should also be cleared here.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.tel = null;
    target.telRe = null;
    target.company = null;
    target.page = null;
    target.pagel = null;
    target.page2 = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mGallery = null;
  }
}
