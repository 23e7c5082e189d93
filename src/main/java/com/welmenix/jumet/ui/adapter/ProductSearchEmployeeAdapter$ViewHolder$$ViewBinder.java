/*
 * Fills the view fields of ProductSearchEmployeeAdapter.ViewHolder from a row view and clears them
 * again. ButterKnife.bind, called in the holder's constructor, finds this class by its name.
 */
package com.welmenix.jumet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * 雇员界面的viewholder
 */

public class ProductSearchEmployeeAdapter$ViewHolder$$ViewBinder<T extends ProductSearchEmployeeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is looked up by its view id with findRequiredView, which fails with the quoted
     * field description if the id is absent from the row. castView then converts the view to the
     * field's type. All nine fields go through the same two steps.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.faceImg, "field 'mFaceImg'");
        target.mFaceImg = finder.castView(view, R.id.faceImg, "field 'mFaceImg'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = (View) finder.findRequiredView(source, R.id.rmb, "field 'mRmb'");
        target.mRmb = finder.castView(view, R.id.rmb, "field 'mRmb'");
        view = (View) finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
        view = (View) finder.findRequiredView(source, R.id.addPrice, "field 'mAddPrice'");
        target.mAddPrice = finder.castView(view, R.id.addPrice, "field 'mAddPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
        target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
        view = (View) finder.findRequiredView(source, R.id.tv_commsion, "field 'mTvCommsion'");
        target.mTvCommsion = finder.castView(view, R.id.tv_commsion, "field 'mTvCommsion'");
        view = (View) finder.findRequiredView(source, R.id.ll_commsion, "field 'mLlCommsion'");
        target.mLlCommsion = finder.castView(view, R.id.ll_commsion, "field 'mLlCommsion'");
    }

    /**
     * Sets every bound field back to null so the holder no longer refers to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.mFaceImg = null;
        target.mTitle = null;
        target.mContent = null;
        target.mRmb = null;
        target.mPrice = null;
        target.mAddPrice = null;
        target.mTvSave = null;
        target.mTvCommsion = null;
        target.mLlCommsion = null;

    }
}
