/*
 * Connects an AddProductActivity to the views of its layout: bind looks up each view by its
 * resource id through the ButterKnife Finder, casts it to the field's declared type and stores it
 * on the target. unbind sets the same fields back to null. Both methods walk the same list of
 * fields in the same order, so a field added to one must be added to the other. bind has to run
 * after the layout is in place, because every lookup here is a required one and fails when the id
 * is not found in source.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class AddProductActivity$$ViewBinder<T extends com.welmenix.jumet.ui.activity.AddProductActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids; AddProductActivity calls ButterKnife.bind(this)
   * right after setContentView, so the search covers the activity_addproduct layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Reused as a scratch holder for each lookup before it is cast and stored, so no lookup
    // depends on an earlier one.
    View view;
    // The quoted text names the field and is used only to describe the failure when R.id.txt_right
    // is absent.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    // castView turns the found View into the field's type, here TextView; a layout whose view
    // class differs from the field's type fails at this step rather than later.
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.ShopText, "field 'shopText'");
    target.shopText = finder.castView(view, R.id.ShopText, "field 'shopText'");
    view = finder.findRequiredView(source, R.id.Productname, "field 'productname'");
    target.productname = finder.castView(view, R.id.Productname, "field 'productname'");
    view = finder.findRequiredView(source, R.id.changeShop, "field 'changeShop'");
    target.changeShop = finder.castView(view, R.id.changeShop, "field 'changeShop'");
    view = finder.findRequiredView(source, R.id.TelText, "field 'telText'");
    target.telText = finder.castView(view, R.id.TelText, "field 'telText'");
    view = finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.productPrice, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.Tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.Tel, "field 'tel'");
    // The cost price and stock fields are still looked up when the activity later hides their
    // container for account group 12, so these ids must stay in the layout.
    view = finder.findRequiredView(source, R.id.ed_cost_price, "field 'edCostPrice'");
    target.edCostPrice = finder.castView(view, R.id.ed_cost_price, "field 'edCostPrice'");
    view = finder.findRequiredView(source, R.id.ed_repertory, "field 'edRepertory'");
    target.edRepertory = finder.castView(view, R.id.ed_repertory, "field 'edRepertory'");
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.addressText, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.productAdd, "field 'productAdd'");
    target.productAdd = finder.castView(view, R.id.productAdd, "field 'productAdd'");
    view = finder.findRequiredView(source, R.id.bedText, "field 'bedText'");
    target.bedText = finder.castView(view, R.id.bedText, "field 'bedText'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.chooseType, "field 'chooseType'");
    target.chooseType = finder.castView(view, R.id.chooseType, "field 'chooseType'");
    view = finder.findRequiredView(source, R.id.bed, "field 'bed'");
    target.bed = finder.castView(view, R.id.bed, "field 'bed'");
    view = finder.findRequiredView(source, R.id.uploadText, "field 'uploadText'");
    target.uploadText = finder.castView(view, R.id.uploadText, "field 'uploadText'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.look, "field 'look'");
    target.look = finder.castView(view, R.id.look, "field 'look'");
    view = finder.findRequiredView(source, R.id.updatePhoto, "field 'updatePhoto'");
    target.updatePhoto = finder.castView(view, R.id.updatePhoto, "field 'updatePhoto'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The container for cost price and stock is bound last; the order of lookups does not matter,
    // since each one only reads source.
    view = finder.findRequiredView(source, R.id.ll_cost, "field 'mLlCost'");
    target.mLlCost = finder.castView(view, R.id.ll_cost, "field 'mLlCost'");
  }

  /**
   * Drops only the activity's references to the views; the views themselves and their listeners
   * are not touched.
   */
  @Override
  public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.shopText = null;
    target.productname = null;
    target.changeShop = null;
    target.telText = null;
    target.productPrice = null;
    target.tel = null;
    target.edCostPrice = null;
    target.edRepertory = null;
    target.addressText = null;
    target.productAdd = null;
    target.bedText = null;
    target.choose = null;
    target.type = null;
    target.chooseType = null;
    target.bed = null;
    target.uploadText = null;
    target.qq = null;
    target.look = null;
    target.updatePhoto = null;
    target.details = null;
    target.save = null;
    target.mLlCost = null;
  }
}
