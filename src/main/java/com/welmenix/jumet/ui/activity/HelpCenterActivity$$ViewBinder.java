/*
 * Looks up each view that HelpCenterActivity binds by resource id and assigns it, cast to the
 * field's declared type, to the matching field of the target. unbind later clears those same nine
 * fields. The description string passed with each id names the field, so a failed lookup or cast
 * reports which field could not be bound.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import com.welmenix.jumet.R;

public class HelpCenterActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.HelpCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails binding instead of returning null, so the layout set before binding
     * must contain every one of these ids. Removing a view from the layout means removing its
     * field and its two lines here.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
        target.noData = finder.castView(view, R.id.noData, "field 'noData'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
        target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
        view = finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
        target.txtNo = finder.castView(view, R.id.txtNo, "field 'txtNo'");
        view = finder.findRequiredView(source, R.id.noNet, "field 'noNet'");
        target.noNet = finder.castView(view, R.id.noNet, "field 'noNet'");
        view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
        target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
        target.mNosImg = finder.castView(view, R.id.nosImg, "field 'mNosImg'");
        view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
        target.mNosImgs = finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
    }

    /**
     * Nulls every field assigned in bind so the activity keeps no view references after unbinding;
     * a field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.noData = null;
        target.list = null;
        target.idSwipeLy = null;
        target.txtNo = null;
        target.noNet = null;
        target.mTxtRight = null;
        target.mToolbar = null;
        target.mNosImg = null;
        target.mNosImgs = null;
    }
}
