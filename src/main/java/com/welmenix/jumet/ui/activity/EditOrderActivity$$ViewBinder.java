/*
 * Wires the edit-order layout to EditOrderActivity for ButterKnife. bind finds each id in the
 * source view tree, casts the view to the type of the matching field on the target and stores it
 * there. For seven of those views it also attaches a click listener that forwards to the target's
 * single onClick(View). unbind later clears all twenty fields, so the fields are usable only
 * between bind and unbind.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmenix.jumet.R;

/**
 * The type bound lets this binder serve EditOrderActivity or a subclass. The target parameter is
 * final so the anonymous listeners below can reach it.
 */
public class EditOrderActivity$$ViewBinder<T extends EditOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view. The description string only names the field (and method)
   * for the error ButterKnife raises when an id is missing from source or cannot be cast, and that
   * error aborts the remaining bindings.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    // castView yields the declared field type, inferred from the assignment, such as TextView here
    // and Toolbar for mToolbar below.
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.nameText, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.nameText, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.txt_guest_name, "field 'mTxtGuestName'");
    target.mTxtGuestName = finder.castView(view, R.id.txt_guest_name, "field 'mTxtGuestName'");
    view = finder.findRequiredView(source, R.id.ims, "field 'mIms'");
    target.mIms = finder.castView(view, R.id.ims, "field 'mIms'");
    view = finder.findRequiredView(source, R.id.im, "field 'mIm'");
    target.mIm = finder.castView(view, R.id.im, "field 'mIm'");
    // Views whose description adds "and method 'onClick'" are the ones listed under @OnClick in
    // the activity, since both the field and the listener depend on this single lookup.
    view = finder.findRequiredView(source, R.id.rl_choose_guest, "field 'mRlChooseGuest' and method 'onClick'");
    target.mRlChooseGuest = finder.castView(view, R.id.rl_choose_guest, "field 'mRlChooseGuest'");
    // DebouncingOnClickListener ignores a click that follows one it has just handled until the
    // main looper runs again, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view, and onClick tells the seven sources apart by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_item_name, "field 'mTxtItemName'");
    target.mTxtItemName = finder.castView(view, R.id.txt_item_name, "field 'mTxtItemName'");
    view = finder.findRequiredView(source, R.id.ll_item_name, "field 'mLlItemName' and method 'onClick'");
    target.mLlItemName = finder.castView(view, R.id.ll_item_name, "field 'mLlItemName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemtr, "field 'mItemtr'");
    target.mItemtr = finder.castView(view, R.id.itemtr, "field 'mItemtr'");
    view = finder.findRequiredView(source, R.id.ed_num, "field 'mEdNum'");
    target.mEdNum = finder.castView(view, R.id.ed_num, "field 'mEdNum'");
    view = finder.findRequiredView(source, R.id.birth, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.birth, "field 'mBirth'");
    // The month, day and time labels are separate views, but all three open the same date-time
    // picker through onClick.
    view = finder.findRequiredView(source, R.id.mouth, "field 'mMouth' and method 'onClick'");
    target.mMouth = finder.castView(view, R.id.mouth, "field 'mMouth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.day, "field 'mDay' and method 'onClick'");
    target.mDay = finder.castView(view, R.id.day, "field 'mDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'mTime' and method 'onClick'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.w, "field 'mW'");
    target.mW = finder.castView(view, R.id.w, "field 'mW'");
    view = finder.findRequiredView(source, R.id.txt_beauty, "field 'mTxtBeauty'");
    target.mTxtBeauty = finder.castView(view, R.id.txt_beauty, "field 'mTxtBeauty'");
    view = finder.findRequiredView(source, R.id.ll_choose_beauty, "field 'mLlChooseBeauty' and method 'onClick'");
    target.mLlChooseBeauty = finder.castView(view, R.id.ll_choose_beauty, "field 'mLlChooseBeauty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details, "field 'mDetails'");
    target.mDetails = finder.castView(view, R.id.details, "field 'mDetails'");
    // The commit button is bound last, and its click leads to addOrder in the activity.
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the twenty bound fields so the activity no longer references its views. The listeners
   * set in bind remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mNameText = null;
    target.mTxtGuestName = null;
    target.mIms = null;
    target.mIm = null;
    target.mRlChooseGuest = null;
    target.mTxtItemName = null;
    target.mLlItemName = null;
    target.mItemtr = null;
    target.mEdNum = null;
    target.mBirth = null;
    target.mMouth = null;
    target.mDay = null;
    target.mTime = null;
    target.mW = null;
    target.mTxtBeauty = null;
    target.mLlChooseBeauty = null;
    target.mDetails = null;
    target.mCommit = null;
  }
}
