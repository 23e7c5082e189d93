/*
 * Finds the web view, title text, toolbar and progress bar of HelpContentActivity by id and
 * assigns each one to its field, cast to the field's type; unbind sets those four fields back to
 * null.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import com.welmenix.jumet.R;

public class HelpContentActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.HelpContentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so the layout set before binding must contain all four ids or
     * binding fails with the field name given.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
        target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.myProgressBar, "field 'mMyProgressBar'");
        target.mMyProgressBar = finder.castView(view, R.id.myProgressBar, "field 'mMyProgressBar'");
    }

    @Override public void unbind(T target) {
        target.webview = null;
        target.mTxtRight = null;
        target.mToolbar = null;
        target.mMyProgressBar = null;
    }
}
