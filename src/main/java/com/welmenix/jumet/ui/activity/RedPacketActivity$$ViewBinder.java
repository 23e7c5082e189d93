/*
 * Copies the two buttons, the title text and the toolbar of a RedPacketActivity's layout into its
 * fields, and clears them in unbind. Each lookup uses findRequiredView, so a missing id stops
 * binding with the quoted field name. The split string literals join into plain descriptions such
 * as "field 'redRecord'". Fields are assigned directly, so they must stay visible in this package.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class RedPacketActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.RedPacketActivity>
        implements ButterKnife
        .ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, 
                     final T target, 
                     Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.redList, 
                "field 'redList'");
        target.redList = finder.castView(view, R.id.redList, "field 'redList'");
        view = finder.findRequiredView(source, R.id.redRecord, "field " +
                "'redRecord'");
        target.redRecord = finder.castView(view, 
                R.id.redRecord, 
                "field" +
                        " 'redRecord'");
        view = finder.findRequiredView(source, R.id.txt_right, 
                "field " +
                        "'mTxtRight'");
        target.mTxtRight = finder.castView(view, 
                R.id.txt_right, "field" +
                        " 'mTxtRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field " +
                "'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, 
                "field" +
                        " 'mToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the four fields that bind sets.
        target.redList = null;
        target.redRecord = null;
        target.mTxtRight = null;
        target.mToolbar = null;
    }
}
