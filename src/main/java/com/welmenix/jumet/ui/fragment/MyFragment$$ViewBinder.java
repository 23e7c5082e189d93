/*
 * Connects MyFragment's view fields to the widgets of an inflated layout and later drops those
 * references again. bind receives a Finder, the fragment as target and the source to search. For
 * each of the 29 fields it looks up the id, casts the view to the field's declared type and stores
 * it. unbind sets the same 29 fields back to null, so it pairs with an earlier bind once the views
 * are no longer needed.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

/**
 * The type parameter lets one binder serve MyFragment or any subclass, because it writes only
 * fields declared on MyFragment that are visible within this package.
 */
public class MyFragment$$ViewBinder<T extends com.welmenix.jumet.ui.fragment.MyFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows one pattern. findRequiredView fails with the quoted description
   * when the id is absent from source. castView casts the found view to the type inferred from the
   * field being assigned. So a layout change that drops an id or changes a widget's type shows up
   * here, when the fragment's view is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch variable for every lookup; only the target fields keep the references.
    View view;
    view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.userImg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.inde, "field 'inde'");
    target.inde = finder.castView(view, R.id.inde, "field 'inde'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.myShopIcon, "field 'myShopIcon'");
    target.myShopIcon = finder.castView(view, R.id.myShopIcon, "field 'myShopIcon'");
    view = finder.findRequiredView(source, R.id.myShopText, "field 'myShopText'");
    target.myShopText = finder.castView(view, R.id.myShopText, "field 'myShopText'");
    view = finder.findRequiredView(source, R.id.myShop, "field 'myShop'");
    target.myShop = finder.castView(view, R.id.myShop, "field 'myShop'");
    view = finder.findRequiredView(source, R.id.modifyPwdIcon, "field 'modifyPwdIcon'");
    target.modifyPwdIcon = finder.castView(view, R.id.modifyPwdIcon, "field 'modifyPwdIcon'");
    view = finder.findRequiredView(source, R.id.modifyPwdText, "field 'modifyPwdText'");
    target.modifyPwdText = finder.castView(view, R.id.modifyPwdText, "field 'modifyPwdText'");
    view = finder.findRequiredView(source, R.id.modifyPwd, "field 'modifyPwd'");
    target.modifyPwd = finder.castView(view, R.id.modifyPwd, "field 'modifyPwd'");
    view = finder.findRequiredView(source, R.id.myConnnectIcon, "field 'myConnnectIcon'");
    target.myConnnectIcon = finder.castView(view, R.id.myConnnectIcon, "field 'myConnnectIcon'");
    view = finder.findRequiredView(source, R.id.myConnnectText, "field 'myConnnectText'");
    target.myConnnectText = finder.castView(view, R.id.myConnnectText, "field 'myConnnectText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.myConnnect, "field 'myConnnect'");
    target.myConnnect = finder.castView(view, R.id.myConnnect, "field 'myConnnect'");
    view = finder.findRequiredView(source, R.id.helpIcon, "field 'helpIcon'");
    target.helpIcon = finder.castView(view, R.id.helpIcon, "field 'helpIcon'");
    view = finder.findRequiredView(source, R.id.helpText, "field 'helpText'");
    target.helpText = finder.castView(view, R.id.helpText, "field 'helpText'");
    view = finder.findRequiredView(source, R.id.help, "field 'help'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    view = finder.findRequiredView(source, R.id.noteIcon, "field 'noteIcon'");
    target.noteIcon = finder.castView(view, R.id.noteIcon, "field 'noteIcon'");
    view = finder.findRequiredView(source, R.id.noteText, "field 'noteText'");
    target.noteText = finder.castView(view, R.id.noteText, "field 'noteText'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.ConnectServiceIcon, "field 'ConnectServiceIcon'");
    target.ConnectServiceIcon = finder.castView(view, R.id.ConnectServiceIcon, "field 'ConnectServiceIcon'");
    view = finder.findRequiredView(source, R.id.ConnectServiceText, "field 'ConnectServiceText'");
    target.ConnectServiceText = finder.castView(view, R.id.ConnectServiceText, "field 'ConnectServiceText'");
    view = finder.findRequiredView(source, R.id.ConnectService, "field 'ConnectService'");
    target.ConnectService = finder.castView(view, R.id.ConnectService, "field 'ConnectService'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exit'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    // The layout id (noteNum) and the field name (mNoteNum) differ here. The description names the
    // field, so an error points to the Java member rather than the id. The same holds for the
    // three clean-row views below.
    view = finder.findRequiredView(source, R.id.noteNum, "field 'mNoteNum'");
    target.mNoteNum = finder.castView(view, R.id.noteNum, "field 'mNoteNum'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    view = finder.findRequiredView(source, R.id.tv_clean, "field 'mTvClean'");
    target.mTvClean = finder.castView(view, R.id.tv_clean, "field 'mTvClean'");
    view = finder.findRequiredView(source, R.id.rl_clean, "field 'mRlClean'");
    target.mRlClean = finder.castView(view, R.id.rl_clean, "field 'mRlClean'");
  }

  /**
   * Nulling every field releases the detached widgets and lets a later null check on a field
   * detect that the views are gone, as MyFragment's handler does with mNoteNum. Any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.userImg = null;
    target.userName = null;
    target.phone = null;
    target.inde = null;
    target.login = null;
    target.myShopIcon = null;
    target.myShopText = null;
    target.myShop = null;
    target.modifyPwdIcon = null;
    target.modifyPwdText = null;
    target.modifyPwd = null;
    target.myConnnectIcon = null;
    target.myConnnectText = null;
    target.back = null;
    target.myConnnect = null;
    target.helpIcon = null;
    target.helpText = null;
    target.help = null;
    target.noteIcon = null;
    target.noteText = null;
    target.note = null;
    target.ConnectServiceIcon = null;
    target.ConnectServiceText = null;
    target.ConnectService = null;
    target.exit = null;
    target.mNoteNum = null;
    target.mIvClean = null;
    target.mTvClean = null;
    target.mRlClean = null;
  }
}
