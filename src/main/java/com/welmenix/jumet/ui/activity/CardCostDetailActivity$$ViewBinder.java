/*
 * Binds the detail screen's views to the activity's fields. bind looks up each layout id in the
 * source and casts the view to the type of the field it is stored in. unbind sets those same
 * fields back to null, in the same order. Both methods cover the same 35 fields, so a view added
 * to one list must also be added to the other.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The type bound T accepts CardCostDetailActivity or any subclass. The fields are assigned
 * directly, so the activity must keep them non-private for this binder to compile.
 */
public class CardCostDetailActivity$$ViewBinder<T extends CardCostDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so if the inflated layout lacks an id, ButterKnife throws. Its
   * error message uses the quoted field text. This means bind has to run after the activity's
   * content view is set, or every lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. It only carries a view from the find step to the
    // cast step of the same field.
    View view;
    // Every field follows the same pattern: find the view by id, then cast it to the declared
    // field type. A layout id whose view has a different class fails at the cast with the same
    // field text.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    // The toolbar is cast to the activity's support Toolbar type. The activity later sets its
    // navigation icon, and possibly a menu, on this view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.guestIcon, "field 'mGuestIcon'");
    target.mGuestIcon = finder.castView(view, R.id.guestIcon, "field 'mGuestIcon'");
    view = finder.findRequiredView(source, R.id.guestText, "field 'mGuestText'");
    target.mGuestText = finder.castView(view, R.id.guestText, "field 'mGuestText'");
    view = finder.findRequiredView(source, R.id.guestName, "field 'mGuestName'");
    target.mGuestName = finder.castView(view, R.id.guestName, "field 'mGuestName'");
    // The guest row container is bound separately from its icon, label and name children. Each of
    // those children still has its own id lookup.
    view = finder.findRequiredView(source, R.id.guest, "field 'mGuest'");
    target.mGuest = finder.castView(view, R.id.guest, "field 'mGuest'");
    view = finder.findRequiredView(source, R.id.beautyIcon, "field 'mBeautyIcon'");
    target.mBeautyIcon = finder.castView(view, R.id.beautyIcon, "field 'mBeautyIcon'");
    view = finder.findRequiredView(source, R.id.beautyText, "field 'mBeautyText'");
    target.mBeautyText = finder.castView(view, R.id.beautyText, "field 'mBeautyText'");
    view = finder.findRequiredView(source, R.id.beautyDetail, "field 'mBeautyDetail'");
    target.mBeautyDetail = finder.castView(view, R.id.beautyDetail, "field 'mBeautyDetail'");
    view = finder.findRequiredView(source, R.id.beauty, "field 'mBeauty'");
    target.mBeauty = finder.castView(view, R.id.beauty, "field 'mBeauty'");
    view = finder.findRequiredView(source, R.id.thingIcon, "field 'mThingIcon'");
    target.mThingIcon = finder.castView(view, R.id.thingIcon, "field 'mThingIcon'");
    view = finder.findRequiredView(source, R.id.thingText, "field 'mThingText'");
    target.mThingText = finder.castView(view, R.id.thingText, "field 'mThingText'");
    view = finder.findRequiredView(source, R.id.thingName, "field 'mThingName'");
    target.mThingName = finder.castView(view, R.id.thingName, "field 'mThingName'");
    view = finder.findRequiredView(source, R.id.thing, "field 'mThing'");
    target.mThing = finder.castView(view, R.id.thing, "field 'mThing'");
    view = finder.findRequiredView(source, R.id.dateIcon, "field 'mDateIcon'");
    target.mDateIcon = finder.castView(view, R.id.dateIcon, "field 'mDateIcon'");
    view = finder.findRequiredView(source, R.id.dateText, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.dateText, "field 'mDateText'");
    // saleNum is the view that later shows the total count with the times suffix. Its bound type
    // is TextView.
    view = finder.findRequiredView(source, R.id.saleNum, "field 'mSaleNum'");
    target.mSaleNum = finder.castView(view, R.id.saleNum, "field 'mSaleNum'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    // img_cost and txt_cost_title are bound here, but the activity code never writes to them.
    view = finder.findRequiredView(source, R.id.img_cost, "field 'mImgCost'");
    target.mImgCost = finder.castView(view, R.id.img_cost, "field 'mImgCost'");
    view = finder.findRequiredView(source, R.id.txt_cost_title, "field 'mTxtCostTitle'");
    target.mTxtCostTitle = finder.castView(view, R.id.txt_cost_title, "field 'mTxtCostTitle'");
    view = finder.findRequiredView(source, R.id.txt_cost_num, "field 'mTxtCostNum'");
    target.mTxtCostNum = finder.castView(view, R.id.txt_cost_num, "field 'mTxtCostNum'");
    view = finder.findRequiredView(source, R.id.serviceIcon, "field 'mServiceIcon'");
    target.mServiceIcon = finder.castView(view, R.id.serviceIcon, "field 'mServiceIcon'");
    view = finder.findRequiredView(source, R.id.serviceTe, "field 'mServiceTe'");
    target.mServiceTe = finder.castView(view, R.id.serviceTe, "field 'mServiceTe'");
    view = finder.findRequiredView(source, R.id.saleMoney, "field 'mSaleMoney'");
    target.mSaleMoney = finder.castView(view, R.id.saleMoney, "field 'mSaleMoney'");
    view = finder.findRequiredView(source, R.id.service, "field 'mService'");
    target.mService = finder.castView(view, R.id.service, "field 'mService'");
    view = finder.findRequiredView(source, R.id.productIcon, "field 'mProductIcon'");
    target.mProductIcon = finder.castView(view, R.id.productIcon, "field 'mProductIcon'");
    view = finder.findRequiredView(source, R.id.productTe, "field 'mProductTe'");
    target.mProductTe = finder.castView(view, R.id.productTe, "field 'mProductTe'");
    view = finder.findRequiredView(source, R.id.dateDetail, "field 'mDateDetail'");
    target.mDateDetail = finder.castView(view, R.id.dateDetail, "field 'mDateDetail'");
    view = finder.findRequiredView(source, R.id.product, "field 'mProduct'");
    target.mProduct = finder.castView(view, R.id.product, "field 'mProduct'");
    // This field is named list without the m prefix. The description string has to match that name
    // so the error message points at the right field.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // sc is bound as the activity's ScrollView around the detail content.
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = finder.castView(view, R.id.sc, "field 'mSc'");
    view = finder.findRequiredView(source, R.id.tv_card_tip, "field 'mTvCardTip'");
    target.mTvCardTip = finder.castView(view, R.id.tv_card_tip, "field 'mTvCardTip'");
    view = finder.findRequiredView(source, R.id.nosImg, "field 'mNosImg'");
    target.mNosImg = finder.castView(view, R.id.nosImg, "field 'mNosImg'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    // noData is the placeholder container that the activity shows when a record has no card
    // entries.
    view = finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.noData, "field 'mNoData'");
  }

  /**
   * After unbind, any code in the activity that reads these fields gets null instead of a view.
   * Only the 35 fields set in bind are cleared here.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mGuestIcon = null;
    target.mGuestText = null;
    target.mGuestName = null;
    target.mGuest = null;
    target.mBeautyIcon = null;
    target.mBeautyText = null;
    target.mBeautyDetail = null;
    target.mBeauty = null;
    target.mThingIcon = null;
    target.mThingText = null;
    target.mThingName = null;
    target.mThing = null;
    target.mDateIcon = null;
    target.mDateText = null;
    target.mSaleNum = null;
    target.mDate = null;
    target.mImgCost = null;
    target.mTxtCostTitle = null;
    target.mTxtCostNum = null;
    target.mServiceIcon = null;
    target.mServiceTe = null;
    target.mSaleMoney = null;
    target.mService = null;
    target.mProductIcon = null;
    target.mProductTe = null;
    target.mDateDetail = null;
    target.mProduct = null;
    target.list = null;
    target.mSc = null;
    target.mTvCardTip = null;
    target.mNosImg = null;
    target.mTxtNo = null;
    target.mNoData = null;
  }
}
