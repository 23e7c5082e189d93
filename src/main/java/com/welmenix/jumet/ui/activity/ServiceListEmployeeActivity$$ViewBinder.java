/*
 * Copies ten views from the inflated layout into the matching fields of a
 * ServiceListEmployeeActivity, and clears them again. For each field, bind asks the ButterKnife
 * finder for the required view by its resource id and then casts it to the field's type. The
 * description string names the field in the error raised when the view is missing or has the wrong
 * type. unbind sets the same ten fields back to null, so the fields are only filled between a bind
 * and the next unbind.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ServiceListEmployeeActivity$$ViewBinder<T extends ServiceListEmployeeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One reused local holds each view between the find and the cast. A missing id makes
        // findRequiredView fail before any later field is set, so fields bound earlier stay
        // filled.
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
        target.idSwipeLy = (SwipeRefreshLayout) finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
        view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
        target.noData = (RelativeLayout) finder.castView(view, R.id.noData, "field 'noData'");
        view = finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
        target.txtNo = (TextView) finder.castView(view, R.id.txtNo, "field 'txtNo'");
        view = finder.findRequiredView(source, R.id.noNet, "field 'noNet'");
        target.noNet = (RelativeLayout) finder.castView(view, R.id.noNet, "field 'noNet'");
        view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
        target.mTxtRight = (TextView) finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
        target.mNosImg = (ImageView) finder.castView(view, R.id.nosImg, "field 'mNosImg'");
        view = finder.findRequiredView(source, R.id.nosImgs, "field 'mNosImgs'");
        target.mNosImgs = (ImageView) finder.castView(view, R.id.nosImgs, "field 'mNosImgs'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (LinearLayout) finder.castView(view, R.id.title, "field 'mTitle'");
    }

    @Override
    public void unbind(T target) {
        // Drops the activity's references to its views after unbinding. The activity object itself
        // is not touched.
        target.list = null;
        target.idSwipeLy = null;
        target.noData = null;
        target.txtNo = null;
        target.noNet = null;
        target.mTxtRight = null;
        target.mToolbar = null;
        target.mNosImg = null;
        target.mNosImgs = null;
        target.mTitle = null;
    }
}
