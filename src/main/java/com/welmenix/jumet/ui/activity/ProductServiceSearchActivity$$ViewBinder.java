/*
 * Connects the layout's views to the search activity's fields. bind looks up each view by its
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. unbind later clears the same ten fields so the target no longer holds the views. bind
 * must run before the target reads any of these fields.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ProductServiceSearchActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.ProductServiceSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The quoted text
        // names the field in that error, so a broken lookup reports which binding was missing.
        view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
        // castView returns the found View as the field's own type. That one generic call serves
        // TextView, Toolbar, EditText and the other widget fields alike.
        target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.searchContent, "field 'mSearchContent'");
        target.mSearchContent = finder.castView(view, R.id.searchContent, "field 'mSearchContent'");
        view = finder.findRequiredView(source, R.id.searchs, "field 'mSearchs'");
        target.mSearchs = finder.castView(view, R.id.searchs, "field 'mSearchs'");
        view = finder.findRequiredView(source, R.id.rb_product, "field 'mRbProduct'");
        target.mRbProduct = finder.castView(view, R.id.rb_product, "field 'mRbProduct'");
        view = finder.findRequiredView(source, R.id.rb_item, "field 'mRbItem'");
        target.mRbItem = finder.castView(view, R.id.rb_item, "field 'mRbItem'");
        view = finder.findRequiredView(source, R.id.rb_vip, "field 'mRbVip'");
        target.mRbVip = finder.castView(view, R.id.rb_vip, "field 'mRbVip'");
        view = finder.findRequiredView(source, R.id.group, "field 'mGroup'");
        target.mGroup = finder.castView(view, R.id.group, "field 'mGroup'");
        view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
        target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
        view = finder.findRequiredView(source, R.id.img_search, "field 'mImgSearch'");
        target.mImgSearch = finder.castView(view, R.id.img_search, "field 'mImgSearch'");
    }

    /**
     * Nulls the same set of fields that bind assigns. After this, any access through the target's
     * view fields sees null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mTxtRight = null;
        target.mToolbar = null;
        target.mSearchContent = null;
        target.mSearchs = null;
        target.mRbProduct = null;
        target.mRbItem = null;
        target.mRbVip = null;
        target.mGroup = null;
        target.mTab = null;
        target.mImgSearch = null;
    }
}
