/*
 * Attaches the widgets of a CommitApproveActivity to its fields. bind looks up each view by
 * resource id through ButterKnife's Finder, casts it to the field's widget type and stores it on
 * the target. unbind later sets those same fields back to null.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The type parameter is bounded by CommitApproveActivity, so any subclass of it can be bound with
 * these same fields.
 */
public class CommitApproveActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.CommitApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Only a temporary holder, reused for every lookup before the view is cast and stored on its
    // field.
    View view;
    // A required lookup fails when no view with this id exists, and the string names the field in
    // the error, so bind never leaves a field silently null.
    view = (View) finder.findRequiredView(source, R.id.typetext, "field 'typetext'");
    // castView checks that the found view fits the declared widget type and reports the same field
    // description if it does not.
    target.typetext = (TextView) finder.castView(view, R.id.typetext, "field 'typetext'");
    view = (View) finder.findRequiredView(source, R.id.shopType, "field 'shopType'");
    target.shopType = (TextView) finder.castView(view, R.id.shopType, "field 'shopType'");
    view = (View) finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = (RelativeLayout) finder.castView(view, R.id.choose, "field 'choose'");
    view = (View) finder.findRequiredView(source, R.id.lookLicense, "field 'lookLicense'");
    target.lookLicense = (TextView) finder.castView(view, R.id.lookLicense, "field 'lookLicense'");
    view = (View) finder.findRequiredView(source, R.id.seeLicense, "field 'seeLicense'");
    target.seeLicense = (Button) finder.castView(view, R.id.seeLicense, "field 'seeLicense'");
    view = (View) finder.findRequiredView(source, R.id.lookIdentity, "field 'lookIdentity'");
    target.lookIdentity = (TextView) finder.castView(view, R.id.lookIdentity, "field 'lookIdentity'");
    view = (View) finder.findRequiredView(source, R.id.seeIdentity, "field 'seeIdentity'");
    target.seeIdentity = (Button) finder.castView(view, R.id.seeIdentity, "field 'seeIdentity'");
    view = (View) finder.findRequiredView(source, R.id.lookPic, "field 'lookPic'");
    target.lookPic = (TextView) finder.castView(view, R.id.lookPic, "field 'lookPic'");
    view = (View) finder.findRequiredView(source, R.id.seePic, "field 'seePic'");
    target.seePic = (Button) finder.castView(view, R.id.seePic, "field 'seePic'");
    view = (View) finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = (Button) finder.castView(view, R.id.commit, "field 'commit'");
    view = (View) finder.findRequiredView(source, R.id.asLicense, "field 'asLicense'");
    target.asLicense = (TextView) finder.castView(view, R.id.asLicense, "field 'asLicense'");
    view = (View) finder.findRequiredView(source, R.id.asIdentity, "field 'asIdentity'");
    target.asIdentity = (TextView) finder.castView(view, R.id.asIdentity, "field 'asIdentity'");
    view = (View) finder.findRequiredView(source, R.id.asPic, "field 'asPic'");
    target.asPic = (TextView) finder.castView(view, R.id.asPic, "field 'asPic'");
    // The field name differs from the resource id, and the description names the Java field
    // (mTxtRight), not the id.
    view = (View) finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = (TextView) finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same fifteen fields that bind set, in the same order. It only drops the
    // references and does not change the views themselves.
    target.typetext = null;
    target.shopType = null;
    target.choose = null;
    target.lookLicense = null;
    target.seeLicense = null;
    target.lookIdentity = null;
    target.seeIdentity = null;
    target.lookPic = null;
    target.seePic = null;
    target.commit = null;
    target.asLicense = null;
    target.asIdentity = null;
    target.asPic = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
