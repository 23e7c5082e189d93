/*
 * Binds the nine annotated view fields of a MyMapActivity to views found by resource id in the
 * given source, and clears them again. bind handles each field in two steps: it looks the view up
 * as required, then casts it to the field's declared type. unbind sets every one of those fields
 * back to null.
 */
package com.welmenix.jumet.ui.activity.map;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.welmenix.jumet.R;

/**
 * The type parameter lets this binder fill any subclass of MyMapActivity, because it only touches
 * fields that MyMapActivity declares.
 */
public class MyMapActivity$$ViewBinder<T extends MyMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id and then casts the view. The quoted text names the field in
   * ButterKnife's error when that view is missing or has the wrong type. No field depends on
   * another, so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.comeBack, "field 'comeBack'");
    target.comeBack = finder.castView(view, R.id.comeBack, "field 'comeBack'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.sendinfoNote, "field 'mSendinfoNote'");
    target.mSendinfoNote = finder.castView(view, R.id.sendinfoNote, "field 'mSendinfoNote'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mBmapView'");
    target.mBmapView = finder.castView(view, R.id.bmapView, "field 'mBmapView'");
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.searchContent = null;
    target.comeBack = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mSendinfoNote = null;
    target.mBmapView = null;
    target.mIv = null;
    target.mTv = null;
  }
}
