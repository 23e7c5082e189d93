/*
 * Binds the eight views of HelpServiceActivity by resource id, casting each one to its field's
 * declared type, and unbind clears all eight of them.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import com.welmenix.jumet.R;

public class HelpServiceActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.HelpServiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so the layout must hold tels, txt_right, toolbar, tel, ser, loca,
     * loct and address; a missing id fails binding and reports the field name passed beside it.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tels, "field 'tels'");
        target.tels = finder.castView(view, R.id.tels, "field 'tels'");
        view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
        target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tel, "field 'mTel'");
        target.mTel = finder.castView(view, R.id.tel, "field 'mTel'");
        view = finder.findRequiredView(source, R.id.ser, "field 'mSer'");
        target.mSer = finder.castView(view, R.id.ser, "field 'mSer'");
        view = finder.findRequiredView(source, R.id.loca, "field 'mLoca'");
        target.mLoca = finder.castView(view, R.id.loca, "field 'mLoca'");
        view = finder.findRequiredView(source, R.id.loct, "field 'mLoct'");
        target.mLoct = finder.castView(view, R.id.loct, "field 'mLoct'");
        view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    }

    /**
     * Clears each field bound above, in the same order; any new binding needs its own null line
     * here so no view reference outlives unbinding.
     */
    @Override public void unbind(T target) {
        target.tels = null;
        target.mTxtRight = null;
        target.mToolbar = null;
        target.mTel = null;
        target.mSer = null;
        target.mLoca = null;
        target.mLoct = null;
        target.mAddress = null;
    }
}
