/*
 * Puts the views of EditSaleActivity's layout into the activity's fields and clears them again.
 * bind looks up each view id in the source through the Finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null, so the
 * activity stops holding the views. bind must run after the layout has been inflated, because
 * every lookup is required and fails when an id is absent.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The class is typed on T, so it can bind EditSaleActivity or any subclass of it. It keeps no
 * state of its own, so one instance can serve any number of targets in turn.
 */
public class EditSaleActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.EditSaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds a view with findRequiredView, which throws and names the quoted
   * field when the id is missing from source. castView then converts the view to the field's type,
   * so a layout view of another class fails here, at binding time, rather than at first use. The
   * pairs do not depend on each other, so their order does not matter.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_sale_title, "field 'mTxtSaleTitle'");
    target.mTxtSaleTitle = finder.castView(view, R.id.txt_sale_title, "field 'mTxtSaleTitle'");
    view = finder.findRequiredView(source, R.id.txt_sale_bg, "field 'mTxtSaleBg'");
    target.mTxtSaleBg = finder.castView(view, R.id.txt_sale_bg, "field 'mTxtSaleBg'");
    view = finder.findRequiredView(source, R.id.txt_sale_type, "field 'mTxtSaleType'");
    target.mTxtSaleType = finder.castView(view, R.id.txt_sale_type, "field 'mTxtSaleType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'mTxtProductName'");
    target.mTxtProductName = finder.castView(view, R.id.txt_product_name, "field 'mTxtProductName'");
    view = finder.findRequiredView(source, R.id.ll_product_name, "field 'mLlProductName'");
    target.mLlProductName = finder.castView(view, R.id.ll_product_name, "field 'mLlProductName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.txt_product_money, "field 'mTxtProductMoney'");
    target.mTxtProductMoney = finder.castView(view, R.id.txt_product_money, "field 'mTxtProductMoney'");
    view = finder.findRequiredView(source, R.id.ll_product, "field 'mLlProduct'");
    target.mLlProduct = finder.castView(view, R.id.ll_product, "field 'mLlProduct'");
    view = finder.findRequiredView(source, R.id.itemtr, "field 'mItemtr'");
    target.mItemtr = finder.castView(view, R.id.itemtr, "field 'mItemtr'");
    view = finder.findRequiredView(source, R.id.txt_sale_num, "field 'mTxtSaleNum'");
    target.mTxtSaleNum = finder.castView(view, R.id.txt_sale_num, "field 'mTxtSaleNum'");
    view = finder.findRequiredView(source, R.id.rl_sale_num, "field 'mRlSaleNum'");
    target.mRlSaleNum = finder.castView(view, R.id.rl_sale_num, "field 'mRlSaleNum'");
    // mVwDivide is declared as a plain View, so the found view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.vw_divide, "field 'mVwDivide'");
    target.mVwDivide = view;
    view = finder.findRequiredView(source, R.id.txt_discount_title, "field 'mTxtDiscountTitle'");
    target.mTxtDiscountTitle = finder.castView(view, R.id.txt_discount_title, "field 'mTxtDiscountTitle'");
    view = finder.findRequiredView(source, R.id.ed_discount, "field 'mEdDiscount'");
    target.mEdDiscount = finder.castView(view, R.id.ed_discount, "field 'mEdDiscount'");
    view = finder.findRequiredView(source, R.id.w, "field 'mW'");
    target.mW = finder.castView(view, R.id.w, "field 'mW'");
    view = finder.findRequiredView(source, R.id.txt_beauty, "field 'mTxtBeauty'");
    target.mTxtBeauty = finder.castView(view, R.id.txt_beauty, "field 'mTxtBeauty'");
    view = finder.findRequiredView(source, R.id.ll_choose_beauty, "field 'mLlChooseBeauty'");
    target.mLlChooseBeauty = finder.castView(view, R.id.ll_choose_beauty, "field 'mLlChooseBeauty'");
    view = finder.findRequiredView(source, R.id.txt_pay_title, "field 'mTxtPayTitle'");
    target.mTxtPayTitle = finder.castView(view, R.id.txt_pay_title, "field 'mTxtPayTitle'");
    view = finder.findRequiredView(source, R.id.txt_pay_bg, "field 'mTxtPayBg'");
    target.mTxtPayBg = finder.castView(view, R.id.txt_pay_bg, "field 'mTxtPayBg'");
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'mTxtPay'");
    target.mTxtPay = finder.castView(view, R.id.txt_pay, "field 'mTxtPay'");
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.mDiscount = finder.castView(view, R.id.discount, "field 'mDiscount'");
    view = finder.findRequiredView(source, R.id.txt_discountPrice, "field 'mTxtDiscountPrice'");
    target.mTxtDiscountPrice = finder.castView(view, R.id.txt_discountPrice, "field 'mTxtDiscountPrice'");
    // mTxtActuallyPrice is an EditText in the activity even though its name starts like the
    // TextView fields, and castView uses the field's declared type.
    view = finder.findRequiredView(source, R.id.actually, "field 'mActually'");
    target.mActually = finder.castView(view, R.id.actually, "field 'mActually'");
    view = finder.findRequiredView(source, R.id.txt_actuallyPrice, "field 'mTxtActuallyPrice'");
    target.mTxtActuallyPrice = finder.castView(view, R.id.txt_actuallyPrice, "field 'mTxtActuallyPrice'");
    view = finder.findRequiredView(source, R.id.et_hint, "field 'mEtHint'");
    target.mEtHint = finder.castView(view, R.id.et_hint, "field 'mEtHint'");
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
  }

  /**
   * Clears every field that bind set, in the same order, so later access to these views through
   * the activity yields null. Call it only once the activity no longer touches its views. Calling
   * bind again restores them.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mTxtSaleTitle = null;
    target.mTxtSaleBg = null;
    target.mTxtSaleType = null;
    target.mTvName = null;
    target.mTxtProductName = null;
    target.mLlProductName = null;
    target.mTvPrice = null;
    target.mTxtProductMoney = null;
    target.mLlProduct = null;
    target.mItemtr = null;
    target.mTxtSaleNum = null;
    target.mRlSaleNum = null;
    target.mVwDivide = null;
    target.mTxtDiscountTitle = null;
    target.mEdDiscount = null;
    target.mW = null;
    target.mTxtBeauty = null;
    target.mLlChooseBeauty = null;
    target.mTxtPayTitle = null;
    target.mTxtPayBg = null;
    target.mTxtPay = null;
    target.mDiscount = null;
    target.mTxtDiscountPrice = null;
    target.mActually = null;
    target.mTxtActuallyPrice = null;
    target.mEtHint = null;
    target.mCommit = null;
  }
}
