/*
 * Connects a BussinessDataStoreActivity instance to its inflated layout. bind looks up each of
 * twenty views by resource id, casts it to the type of the matching field and stores it on the
 * target. Four of those views are also wired to the target's single onClick handler. unbind clears
 * the same twenty fields to null so the target no longer holds references to the views. bind needs
 * the layout already in place, because every lookup is required and a missing id fails immediately
 * instead of leaving a field null.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.MyNoScrolListview;

/**
 * The type parameter is bounded by the activity, so bind can assign the activity's package-visible
 * fields directly and call its onClick.
 */
public class BussinessDataStoreActivity$$ViewBinder<T extends BussinessDataStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views in. Each description string names the
   * field, and the method where one is wired, so a failed lookup or cast reports which binding
   * broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every binding takes the same two steps: locate the view by id, then cast it to the declared
    // field type. A layout whose view has the wrong type therefore fails here at bind time rather
    // than later in use.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.chooseType, "field 'mChooseType'");
    target.mChooseType = finder.castView(view, R.id.chooseType, "field 'mChooseType'");
    view = finder.findRequiredView(source, R.id.imgs, "field 'mImgs'");
    target.mImgs = finder.castView(view, R.id.imgs, "field 'mImgs'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // looks, ll_total_momey, ll_card_money and txt_card_detail are the four click targets, which
    // is why their lookup description mentions both the field and onClick.
    view = finder.findRequiredView(source, R.id.looks, "field 'mLooks' and method 'onClick'");
    target.mLooks = finder.castView(view, R.id.looks, "field 'mLooks'");
    // The debouncing listener drops rapid repeat taps and forwards the rest to target.onClick,
    // which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_total_money, "field 'mTxtTotalMoney'");
    target.mTxtTotalMoney = finder.castView(view, R.id.txt_total_money, "field 'mTxtTotalMoney'");
    view = finder.findRequiredView(source, R.id.ll_total_momey, "field 'mLlTotalMomey' and method 'onClick'");
    target.mLlTotalMomey = finder.castView(view, R.id.ll_total_momey, "field 'mLlTotalMomey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_card_money, "field 'mTxtCardMoney'");
    target.mTxtCardMoney = finder.castView(view, R.id.txt_card_money, "field 'mTxtCardMoney'");
    view = finder.findRequiredView(source, R.id.ll_card_money, "field 'mLlCardMoney' and method 'onClick'");
    target.mLlCardMoney = finder.castView(view, R.id.ll_card_money, "field 'mLlCardMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.txt_card_detail, "field 'mTxtCardDetail' and method 'onClick'");
    target.mTxtCardDetail = finder.castView(view, R.id.txt_card_detail, "field 'mTxtCardDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_day, "field 'mRbDay'");
    target.mRbDay = finder.castView(view, R.id.rb_day, "field 'mRbDay'");
    view = finder.findRequiredView(source, R.id.rb_mouth, "field 'mRbMouth'");
    target.mRbMouth = finder.castView(view, R.id.rb_mouth, "field 'mRbMouth'");
    view = finder.findRequiredView(source, R.id.txt_data_time, "field 'mTxtDataTime'");
    target.mTxtDataTime = finder.castView(view, R.id.txt_data_time, "field 'mTxtDataTime'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.sv_refresh, "field 'mSvRefresh'");
    target.mSvRefresh = finder.castView(view, R.id.sv_refresh, "field 'mSvRefresh'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.txt_choose_time, "field 'mTxtChooseTime'");
    target.mTxtChooseTime = finder.castView(view, R.id.txt_choose_time, "field 'mTxtChooseTime'");
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners set in bind remain attached
   * to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mChooseType = null;
    target.mImgs = null;
    target.mBack = null;
    target.mLooks = null;
    target.mTxtTotalMoney = null;
    target.mLlTotalMomey = null;
    target.mTxtCardMoney = null;
    target.mLlCardMoney = null;
    target.mList = null;
    target.mTxtCardDetail = null;
    target.mRbDay = null;
    target.mRbMouth = null;
    target.mTxtDataTime = null;
    target.mTvTips = null;
    target.mSvRefresh = null;
    target.mSwipe = null;
    target.mTvTotal = null;
    target.mTxtChooseTime = null;
  }
}
