/*
 * Binds all 37 view fields of MyShopActivity from the layout and later clears them. bind runs when
 * the activity calls ButterKnife.bind(this) right after setContentView, so every field is filled
 * before initToolBar, initData and initEvent use them. For each field it first finds the view by
 * its resource id in the source, then casts it to the field's declared type. unbind nulls the same
 * 37 fields, so afterwards the activity no longer holds its views.
 */
package com.welmenix.jumet.ui.activity.beauty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The type parameter is bounded by MyShopActivity, so the same binder can fill the fields on that
 * activity or on any subclass of it. Each field it writes must not be private, since the binder
 * assigns it directly.
 */
public class MyShopActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.beauty.MyShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how views are located, and source is the object searched; when an activity binds
   * itself, source is that activity. Assignments run in a fixed order, and a missing required id
   * stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup's result is cast and stored before the
    // next lookup overwrites it.
    View view;
    // Each pair follows one pattern: findRequiredView requires the id to be present, and castView
    // converts the result to the field's type (here ImageView). The quoted string names the field
    // in any error about a missing or wrongly typed view.
    view = finder.findRequiredView(source, R.id.Shopicon, "field 'Shopicon'");
    target.Shopicon = finder.castView(view, R.id.Shopicon, "field 'Shopicon'");
    view = finder.findRequiredView(source, R.id.ShopText, "field 'ShopText'");
    target.ShopText = finder.castView(view, R.id.ShopText, "field 'ShopText'");
    view = finder.findRequiredView(source, R.id.Shopname, "field 'Shopname'");
    target.Shopname = finder.castView(view, R.id.Shopname, "field 'Shopname'");
    view = finder.findRequiredView(source, R.id.changeShop, "field 'changeShop'");
    target.changeShop = finder.castView(view, R.id.changeShop, "field 'changeShop'");
    view = finder.findRequiredView(source, R.id.Telicon, "field 'Telicon'");
    target.Telicon = finder.castView(view, R.id.Telicon, "field 'Telicon'");
    view = finder.findRequiredView(source, R.id.TelText, "field 'TelText'");
    target.TelText = finder.castView(view, R.id.TelText, "field 'TelText'");
    view = finder.findRequiredView(source, R.id.TelNum, "field 'TelNum'");
    target.TelNum = finder.castView(view, R.id.TelNum, "field 'TelNum'");
    view = finder.findRequiredView(source, R.id.Tel, "field 'Tel'");
    target.Tel = finder.castView(view, R.id.Tel, "field 'Tel'");
    view = finder.findRequiredView(source, R.id.addressicon, "field 'addressicon'");
    target.addressicon = finder.castView(view, R.id.addressicon, "field 'addressicon'");
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.addressText, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.addressNum, "field 'addressNum'");
    target.addressNum = finder.castView(view, R.id.addressNum, "field 'addressNum'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.bedicon, "field 'bedicon'");
    target.bedicon = finder.castView(view, R.id.bedicon, "field 'bedicon'");
    view = finder.findRequiredView(source, R.id.bedText, "field 'bedText'");
    target.bedText = finder.castView(view, R.id.bedText, "field 'bedText'");
    view = finder.findRequiredView(source, R.id.bedNum, "field 'bedNum'");
    target.bedNum = finder.castView(view, R.id.bedNum, "field 'bedNum'");
    view = finder.findRequiredView(source, R.id.bed, "field 'bed'");
    target.bed = finder.castView(view, R.id.bed, "field 'bed'");
    view = finder.findRequiredView(source, R.id.areaicon, "field 'areaicon'");
    target.areaicon = finder.castView(view, R.id.areaicon, "field 'areaicon'");
    view = finder.findRequiredView(source, R.id.areaText, "field 'areaText'");
    target.areaText = finder.castView(view, R.id.areaText, "field 'areaText'");
    view = finder.findRequiredView(source, R.id.areaNum, "field 'areaNum'");
    target.areaNum = finder.castView(view, R.id.areaNum, "field 'areaNum'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.timeicon, "field 'timeicon'");
    target.timeicon = finder.castView(view, R.id.timeicon, "field 'timeicon'");
    view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.timeText, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.uploadicon, "field 'uploadicon'");
    target.uploadicon = finder.castView(view, R.id.uploadicon, "field 'uploadicon'");
    view = finder.findRequiredView(source, R.id.uploadText, "field 'uploadText'");
    target.uploadText = finder.castView(view, R.id.uploadText, "field 'uploadText'");
    // look is a TextView that the activity later makes visible and uses as the trigger for its
    // full-screen photo popup.
    view = finder.findRequiredView(source, R.id.look, "field 'look'");
    target.look = finder.castView(view, R.id.look, "field 'look'");
    view = finder.findRequiredView(source, R.id.updatePhoto, "field 'updatePhoto'");
    target.updatePhoto = finder.castView(view, R.id.updatePhoto, "field 'updatePhoto'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    // The four divide fields are declared as plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.divide1, "field 'divide1'");
    target.divide1 = view;
    view = finder.findRequiredView(source, R.id.divide2, "field 'divide2'");
    target.divide2 = view;
    view = finder.findRequiredView(source, R.id.divide3, "field 'divide3'");
    target.divide3 = view;
    view = finder.findRequiredView(source, R.id.divide4, "field 'divide4'");
    target.divide4 = view;
    // The field name differs from the id here: R.id.txt_right fills mTxtRight, and the message
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    // The toolbar is cast to the support Toolbar type. initToolBar sets its navigation icon and
    // back handling.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
  }

  /**
   * Clears the same 37 references that bind set. Any code that reads these fields after unbind
   * sees null.
   */
  @Override public void unbind(T target) {
    target.Shopicon = null;
    target.ShopText = null;
    target.Shopname = null;
    target.changeShop = null;
    target.Telicon = null;
    target.TelText = null;
    target.TelNum = null;
    target.Tel = null;
    target.addressicon = null;
    target.addressText = null;
    target.addressNum = null;
    target.address = null;
    target.bedicon = null;
    target.bedText = null;
    target.bedNum = null;
    target.bed = null;
    target.areaicon = null;
    target.areaText = null;
    target.areaNum = null;
    target.area = null;
    target.timeicon = null;
    target.timeText = null;
    target.startTime = null;
    target.endTime = null;
    target.time = null;
    target.uploadicon = null;
    target.uploadText = null;
    target.look = null;
    target.updatePhoto = null;
    target.detail = null;
    target.divide1 = null;
    target.divide2 = null;
    target.divide3 = null;
    target.divide4 = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mScroll = null;
  }
}
