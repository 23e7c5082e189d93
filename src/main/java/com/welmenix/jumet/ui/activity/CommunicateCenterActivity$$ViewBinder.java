/*
 * Connects the activity's annotated view fields to the views of its layout. bind looks up each id
 * in the source, casts the view to the field's type and stores it on the target, and unbind clears
 * the same twelve fields. ButterKnife.bind on the activity drives bind, so the layout must already
 * be set by then.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class CommunicateCenterActivity$$ViewBinder<T extends CommunicateCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView throws if an id is absent, and castView throws if the view has another
    // type. The quoted field name goes into that error message, so a layout lacking any of these
    // ids fails here rather than leaving a null field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.manyChoose, "field 'manyChoose'");
    target.manyChoose = (RelativeLayout) finder.castView(view, R.id.manyChoose, "field 'manyChoose'");
    view = (View) finder.findRequiredView(source, R.id.commmunList, "field 'commmunList'");
    target.commmunList = (ListView) finder.castView(view, R.id.commmunList, "field 'commmunList'");
    // Here the resource id and the field name differ (id_swipe_ly goes to idSwipeLy), as with
    // txt_right, toolbar, nosImg and nosImgs below, so renaming a field must keep the quoted name
    // in step.
    view = (View) finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = (SwipeRefreshLayout) finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
    view = (View) finder.findRequiredView(source, R.id.publish, "field 'publish'");
    target.publish = (TextView) finder.castView(view, R.id.publish, "field 'publish'");
    view = (View) finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = (TextView) finder.castView(view, R.id.manager, "field 'manager'");
    view = (View) finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = (RelativeLayout) finder.castView(view, R.id.noData, "field 'noData'");
    view = (View) finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
    target.txtNo = (TextView) finder.castView(view, R.id.txtNo, "field 'txtNo'");
    view = (View) finder.findRequiredView(source, R.id.noNet, "field 'noNet'");
    target.noNet = (RelativeLayout) finder.castView(view, R.id.noNet, "field 'noNet'");
    view = (View) finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = (TextView) finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = (ImageView) finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = (View) finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
    target.mNosImgs = (ImageView) finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
  }

  /**
   * Sets every field bound above back to null, so the target no longer holds its views; any later
   * use of these fields by the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.manyChoose = null;
    target.commmunList = null;
    target.idSwipeLy = null;
    target.publish = null;
    target.manager = null;
    target.noData = null;
    target.txtNo = null;
    target.noNet = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mNosImg = null;
    target.mNosImgs = null;
  }
}
