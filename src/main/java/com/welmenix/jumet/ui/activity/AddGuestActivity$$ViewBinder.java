/*
 * Connects the views of the add-customer screen to the matching fields of an AddGuestActivity and
 * later lets go of them. bind looks up each of 32 view ids in the given source, casts each found
 * view to the declared type of its field and stores it on the target. unbind then sets every one
 * of those same fields back to null. bind must run after the layout holding these ids is in place,
 * and the fields hold views only between bind and unbind.
 */
package com.welmenix.jumet.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The type parameter lets the same binder fill any subclass of AddGuestActivity, because it only
 * writes fields declared on that class.
 */
public class AddGuestActivity$$ViewBinder<T extends AddGuestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is not found in source, the finder fails at once, and the
   * quoted text such as "field 'headviewIv'" names the field in that error. So a layout that lacks
   * any one id stops the whole bind rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; it only carries the result of findRequiredView
    // into the castView that follows.
    View view;
    view = finder.findRequiredView(source, R.id.headview_iv, "field 'headviewIv'");
    // castView converts the found View to the field's declared type, which is ImageView for
    // headviewIv. A layout element of another type makes the cast fail, with the same field
    // description in the error.
    target.headviewIv = finder.castView(view, R.id.headview_iv, "field 'headviewIv'");
    view = finder.findRequiredView(source, R.id.headview_rl, "field 'headviewRl'");
    target.headviewRl = finder.castView(view, R.id.headview_rl, "field 'headviewRl'");
    view = finder.findRequiredView(source, R.id.s, "field 's'");
    target.s = finder.castView(view, R.id.s, "field 's'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.phone_tel, "field 'phoneTel'");
    target.phoneTel = finder.castView(view, R.id.phone_tel, "field 'phoneTel'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.mouth, "field 'mouth'");
    target.mouth = finder.castView(view, R.id.mouth, "field 'mouth'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.birthday_ll, "field 'birthdayLl'");
    target.birthdayLl = finder.castView(view, R.id.birthday_ll, "field 'birthdayLl'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.sex_rl, "field 'sexRl'");
    target.sexRl = finder.castView(view, R.id.sex_rl, "field 'sexRl'");
    view = finder.findRequiredView(source, R.id.et_hint, "field 'etHint'");
    target.etHint = finder.castView(view, R.id.et_hint, "field 'etHint'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.backs, "field 'backs'");
    target.backs = finder.castView(view, R.id.backs, "field 'backs'");
    view = finder.findRequiredView(source, R.id.commits, "field 'commits'");
    target.commits = finder.castView(view, R.id.commits, "field 'commits'");
    // From here the activity's fields carry an m prefix while the ids do not, so txt_right fills
    // mTxtRight. The id decides which view is found, and the quoted text only names the field in
    // errors.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.w, "field 'mW'");
    target.mW = finder.castView(view, R.id.w, "field 'mW'");
    view = finder.findRequiredView(source, R.id.ll_choose_beauty, "field 'mLlChooseBeauty'");
    target.mLlChooseBeauty = finder.castView(view, R.id.ll_choose_beauty, "field 'mLlChooseBeauty'");
    view = finder.findRequiredView(source, R.id.ds, "field 'mDs'");
    target.mDs = finder.castView(view, R.id.ds, "field 'mDs'");
    view = finder.findRequiredView(source, R.id.vip, "field 'mVip'");
    target.mVip = finder.castView(view, R.id.vip, "field 'mVip'");
    view = finder.findRequiredView(source, R.id.ss, "field 'mSs'");
    target.mSs = finder.castView(view, R.id.ss, "field 'mSs'");
    view = finder.findRequiredView(source, R.id.nicknameText, "field 'mNicknameText'");
    target.mNicknameText = finder.castView(view, R.id.nicknameText, "field 'mNicknameText'");
    view = finder.findRequiredView(source, R.id.tels, "field 'mTels'");
    target.mTels = finder.castView(view, R.id.tels, "field 'mTels'");
    view = finder.findRequiredView(source, R.id.txt_beauty_tip, "field 'mTxtBeautyTip'");
    target.mTxtBeautyTip = finder.castView(view, R.id.txt_beauty_tip, "field 'mTxtBeautyTip'");
    view = finder.findRequiredView(source, R.id.txt_beauty, "field 'mTxtBeauty'");
    target.mTxtBeauty = finder.castView(view, R.id.txt_beauty, "field 'mTxtBeauty'");
    view = finder.findRequiredView(source, R.id.sd, "field 'mSd'");
    target.mSd = finder.castView(view, R.id.sd, "field 'mSd'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'mBirthdayTv'");
    target.mBirthdayTv = finder.castView(view, R.id.birthday_tv, "field 'mBirthdayTv'");
    view = finder.findRequiredView(source, R.id.ew, "field 'mEw'");
    target.mEw = finder.castView(view, R.id.ew, "field 'mEw'");
    view = finder.findRequiredView(source, R.id.sexman, "field 'mSexman'");
    target.mSexman = finder.castView(view, R.id.sexman, "field 'mSexman'");
    view = finder.findRequiredView(source, R.id.sexFemale, "field 'mSexFemale'");
    target.mSexFemale = finder.castView(view, R.id.sexFemale, "field 'mSexFemale'");
    view = finder.findRequiredView(source, R.id.success, "field 'mSuccess'");
    target.mSuccess = finder.castView(view, R.id.success, "field 'mSuccess'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so the activity keeps no references
   * to the views. Any read of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.headviewIv = null;
    target.headviewRl = null;
    target.s = null;
    target.nickname = null;
    target.phoneTel = null;
    target.year = null;
    target.mouth = null;
    target.day = null;
    target.birthdayLl = null;
    target.sex = null;
    target.sexRl = null;
    target.etHint = null;
    target.commit = null;
    target.backs = null;
    target.commits = null;
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mW = null;
    target.mLlChooseBeauty = null;
    target.mDs = null;
    target.mVip = null;
    target.mSs = null;
    target.mNicknameText = null;
    target.mTels = null;
    target.mTxtBeautyTip = null;
    target.mTxtBeauty = null;
    target.mSd = null;
    target.mBirthdayTv = null;
    target.mEw = null;
    target.mSexman = null;
    target.mSexFemale = null;
    target.mSuccess = null;
  }
}
