/*
 * Copies views from the layout into the five view fields of an InfoContentActivity and clears them
 * again. bind looks up each id as a required view and casts it to the field's type, in this order:
 * webview, progress bar, video container, right-hand title text, toolbar. unbind sets the same
 * five fields back to null.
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

public class InfoContentActivity$$ViewBinder<T extends InfoContentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a missing id fails in the finder; the
     * description string names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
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
