/*
 * Connects each view field of AddServiceActivity to its view in the layout and releases them
 * again. bind looks up every id in the given source through the ButterKnife Finder, casts the view
 * it finds to the field's declared type and stores it straight into the target's field; unbind
 * sets the same fields back to null. bind must run after the layout has been set. The two methods
 * share no state except the target's fields.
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

/**
 * The type bound lets the same binder fill the fields of AddServiceActivity or of any subclass.
 * Because the fields are written directly, they must stay non-private and visible from this
 * package.
 */
public class AddServiceActivity$$ViewBinder<T extends AddServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source, throwing with the quoted field
   * description if the id is absent. It then casts the view to the field's type, which throws if
   * the layout holds a view of another class. The first failure stops binding and leaves every
   * later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the field assignments keep a reference to each view.
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    // castView takes its target type from the field being assigned, so changing a field's declared
    // type also changes what the cast checks against.
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.typeText, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.typeText, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.importss, "field 'importss'");
    target.importss = finder.castView(view, R.id.importss, "field 'importss'");
    view = finder.findRequiredView(source, R.id.cc, "field 'cc'");
    target.cc = finder.castView(view, R.id.cc, "field 'cc'");
    view = finder.findRequiredView(source, R.id.itemType, "field 'itemType'");
    target.itemType = finder.castView(view, R.id.itemType, "field 'itemType'");
    view = finder.findRequiredView(source, R.id.chooseItemType, "field 'chooseItemType'");
    target.chooseItemType = finder.castView(view, R.id.chooseItemType, "field 'chooseItemType'");
    // The id and the field differ in case here (ShopText against shopText). Only the id decides
    // which view is found, so renaming the id in the layout needs the same change here.
    view = finder.findRequiredView(source, R.id.ShopText, "field 'shopText'");
    target.shopText = finder.castView(view, R.id.ShopText, "field 'shopText'");
    view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.serviceName, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.changeShop, "field 'changeShop'");
    target.changeShop = finder.castView(view, R.id.changeShop, "field 'changeShop'");
    view = finder.findRequiredView(source, R.id.ed_cost_price, "field 'edCostPrice'");
    target.edCostPrice = finder.castView(view, R.id.ed_cost_price, "field 'edCostPrice'");
    view = finder.findRequiredView(source, R.id.ed_repertory, "field 'edRepertory'");
    target.edRepertory = finder.castView(view, R.id.ed_repertory, "field 'edRepertory'");
    view = finder.findRequiredView(source, R.id.TelText, "field 'telText'");
    target.telText = finder.castView(view, R.id.TelText, "field 'telText'");
    view = finder.findRequiredView(source, R.id.servicePrice, "field 'servicePrice'");
    target.servicePrice = finder.castView(view, R.id.servicePrice, "field 'servicePrice'");
    view = finder.findRequiredView(source, R.id.Tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.Tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.ed_sale_card, "field 'edSaleCard'");
    target.edSaleCard = finder.castView(view, R.id.ed_sale_card, "field 'edSaleCard'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.importssss1, "field 'importssss1'");
    target.importssss1 = finder.castView(view, R.id.importssss1, "field 'importssss1'");
    view = finder.findRequiredView(source, R.id.itemNum, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.itemNum, "field 'itemNum'");
    view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
    target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
    view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.timeText, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.importssss, "field 'importssss'");
    target.importssss = finder.castView(view, R.id.importssss, "field 'importssss'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.bedText, "field 'bedText'");
    target.bedText = finder.castView(view, R.id.bedText, "field 'bedText'");
    view = finder.findRequiredView(source, R.id.imports, "field 'imports'");
    target.imports = finder.castView(view, R.id.imports, "field 'imports'");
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
    // mLlCost is hidden by AddServiceActivity.initData for one account group. It must therefore be
    // bound before initData runs, which onCreate ensures by binding first.
    view = finder.findRequiredView(source, R.id.ll_cost, "field 'mLlCost'");
    target.mLlCost = finder.castView(view, R.id.ll_cost, "field 'mLlCost'");
    view = finder.findRequiredView(source, R.id.ed_single_commsion, "field 'mEdSingleCommsion'");
    target.mEdSingleCommsion = finder.castView(view, R.id.ed_single_commsion, "field 'mEdSingleCommsion'");
    // Bound from the id timeText1 into a field with a different name, mTimeText1; the lookup goes
    // by the id, not the field name.
    view = finder.findRequiredView(source, R.id.timeText1, "field 'mTimeText1'");
    target.mTimeText1 = finder.castView(view, R.id.timeText1, "field 'mTimeText1'");
  }

  /**
   * Clears, one for one, every field set in bind, so the activity no longer holds the views after
   * unbinding. A field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.typeText = null;
    target.importss = null;
    target.cc = null;
    target.itemType = null;
    target.chooseItemType = null;
    target.shopText = null;
    target.serviceName = null;
    target.changeShop = null;
    target.edCostPrice = null;
    target.edRepertory = null;
    target.telText = null;
    target.servicePrice = null;
    target.tel = null;
    target.edSaleCard = null;
    target.address = null;
    target.importssss1 = null;
    target.itemNum = null;
    target.time1 = null;
    target.timeText = null;
    target.importssss = null;
    target.time = null;
    target.bedText = null;
    target.imports = null;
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
    target.mEdSingleCommsion = null;
    target.mTimeText1 = null;
  }
}
