/*
 * Binds the seven view fields of OrderGuestAdapter.ViewHolder to the views in a row by resource
 * id, and clears them again. bind finds each view with findRequiredView, which fails when the id
 * is absent, and castView converts it to the field's type; the quoted field name describes the
 * failure. unbind sets every field to null, so the holder no longer references the row's views.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class OrderGuestAdapter$ViewHolder$$ViewBinder<T extends OrderGuestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view local is reused for each lookup; the fields are assigned directly, which works
        // because they are package-private and in the same package.
        view = (View) finder.findRequiredView(source, R.id.img, "field 'mImg'");
        target.mImg = (ImageView) finder.castView(view, R.id.img, "field 'mImg'");
        view = (View) finder.findRequiredView(source, R.id.txt_guest_name, "field 'mTxtGuestName'");
        target.mTxtGuestName = (TextView) finder.castView(view, R.id.txt_guest_name, "field 'mTxtGuestName'");
        view = (View) finder.findRequiredView(source, R.id.img_read, "field 'mImgRead'");
        target.mImgRead = (ImageView) finder.castView(view, R.id.img_read, "field 'mImgRead'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.guest, "field 'mGuest'");
        target.mGuest = (TextView) finder.castView(view, R.id.guest, "field 'mGuest'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = (TextView) finder.castView(view, R.id.time, "field 'mTime'");
        view = (View) finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.status, "field 'mStatus'");
    }

    @Override public void unbind(T target) {
        target.mImg = null;
        target.mTxtGuestName = null;
        target.mImgRead = null;
        target.mName = null;
        target.mGuest = null;
        target.mTime = null;
        target.mStatus = null;
    }
}
