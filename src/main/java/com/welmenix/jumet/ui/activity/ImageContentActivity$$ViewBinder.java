/*
 * Connects five views in ImageContentActivity's layout to the activity's fields. bind looks up
 * each id through the ButterKnife Finder as a required view, casts it to the field's type and
 * assigns it. unbind sets the same five fields back to null so the activity no longer holds the
 * views.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ImageContentActivity$$ViewBinder<T extends ImageContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, which the Finder puts in its error
    // when the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.myProgressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoview'");
    target.videoview = finder.castView(view, R.id.video_view, "field 'videoview'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.progressBar = null;
    target.videoview = null;
    target.mTxtRight = null;
    target.mToolbar = null;
  }
}
