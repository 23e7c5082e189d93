/*
 * Binds eleven view fields of the activity to the views with matching resource ids in a given
 * source, and clears them again. bind has to run before the activity reads any of these fields.
 * unbind sets every one of them back to null so the activity no longer holds references to its
 * views.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * T is bounded by the activity so that bind can assign the activity's package-private fields
 * directly, which works because this binder sits in the same package.
 */
public class CommunicateContentActivity$$ViewBinder<T extends CommunicateContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The same view variable is reused for each lookup. castView converts it to the declared type
    // of the field that receives it.
    View view;
    // The quoted description names the target field, so a missing view produces an error that
    // identifies that field.
    view = finder.findRequiredView(source, R.id.sendNotediscuss, "field 'sendNotediscuss'");
    target.sendNotediscuss = finder.castView(view, R.id.sendNotediscuss, "field 'sendNotediscuss'");
    view = finder.findRequiredView(source, R.id.sendcontentNote, "field 'sendcontentNote'");
    target.sendcontentNote = finder.castView(view, R.id.sendcontentNote, "field 'sendcontentNote'");
    view = finder.findRequiredView(source, R.id.sendinfoNote, "field 'sendinfoNote'");
    target.sendinfoNote = finder.castView(view, R.id.sendinfoNote, "field 'sendinfoNote'");
    view = finder.findRequiredView(source, R.id.discuss, "field 'discuss'");
    target.discuss = finder.castView(view, R.id.discuss, "field 'discuss'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.dis, "field 'dis'");
    target.dis = finder.castView(view, R.id.dis, "field 'dis'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // The field is progressBar, but the id it comes from is myProgressBar, so the description
    // names the field rather than the id.
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.myProgressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // These fields are cleared in the same order that bind sets them.
    target.sendNotediscuss = null;
    target.sendcontentNote = null;
    target.sendinfoNote = null;
    target.discuss = null;
    target.share = null;
    target.dis = null;
    target.item = null;
    target.webview = null;
    target.progressBar = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
