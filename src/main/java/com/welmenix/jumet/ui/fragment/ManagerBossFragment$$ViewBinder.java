/*
 * Binds the views of a ManagerBossFragment layout to the fragment's fields and routes their taps.
 * bind looks up each view id in the given source, casts it into the matching field, and gives the
 * nine clickable rows a listener that calls the fragment's onClick with the tapped view. unbind
 * clears the same fifteen fields. bind must run before the fragment reads any of them, and after
 * unbind every one reads as null.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmenix.jumet.R;

public class ManagerBossFragment$$ViewBinder<T extends ManagerBossFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Works one view at a time in a fixed pattern: find the required view by id, cast it into its
   * field, then attach a listener if that field also backs onClick. The reused local view always
   * holds the view just found. The string argument only describes the field and method for the
   * error raised when a required view is absent from source, so a layout lacking any of these ids
   * fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_shopManager, "field 'mRlShopManager' and method 'onClick'");
    target.mRlShopManager = finder.castView(view, R.id.rl_shopManager, "field 'mRlShopManager'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. doClick
    // passes the clicked view on, so the one shared onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_productManager, "field 'mRlProductManager' and method 'onClick'");
    target.mRlProductManager = finder.castView(view, R.id.rl_productManager, "field 'mRlProductManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_itemManager, "field 'mRlItemManager' and method 'onClick'");
    target.mRlItemManager = finder.castView(view, R.id.rl_itemManager, "field 'mRlItemManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The badge image gets a field but no listener; only its parent row reacts to taps.
    view = finder.findRequiredView(source, R.id.img_guest, "field 'mImgGuest'");
    target.mImgGuest = finder.castView(view, R.id.img_guest, "field 'mImgGuest'");
    view = finder.findRequiredView(source, R.id.rl_guestProfile, "field 'mRlGuestProfile' and method 'onClick'");
    target.mRlGuestProfile = finder.castView(view, R.id.rl_guestProfile, "field 'mRlGuestProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cost, "field 'mRlCost' and method 'onClick'");
    target.mRlCost = finder.castView(view, R.id.rl_cost, "field 'mRlCost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_saleNum, "field 'mRlSaleNum' and method 'onClick'");
    target.mRlSaleNum = finder.castView(view, R.id.rl_saleNum, "field 'mRlSaleNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_reserve, "field 'mImgReserve'");
    target.mImgReserve = finder.castView(view, R.id.img_reserve, "field 'mImgReserve'");
    view = finder.findRequiredView(source, R.id.rl_reserve, "field 'mRlReserve' and method 'onClick'");
    target.mRlReserve = finder.castView(view, R.id.rl_reserve, "field 'mRlReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_RedPacket, "field 'mRlRedPacket' and method 'onClick'");
    target.mRlRedPacket = finder.castView(view, R.id.rl_RedPacket, "field 'mRlRedPacket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text view, and the web view and refresh layout below, are bound as fields only, with no
    // click handling.
    view = finder.findRequiredView(source, R.id.communCenter, "field 'mCommunCenter'");
    target.mCommunCenter = finder.castView(view, R.id.communCenter, "field 'mCommunCenter'");
    view = finder.findRequiredView(source, R.id.img_communciate, "field 'mImgCommunciate'");
    target.mImgCommunciate = finder.castView(view, R.id.img_communciate, "field 'mImgCommunciate'");
    view = finder.findRequiredView(source, R.id.rl_communciate, "field 'mRlCommunciate' and method 'onClick'");
    target.mRlCommunciate = finder.castView(view, R.id.rl_communciate, "field 'mRlCommunciate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  /**
   * Only nulls the fields; the click listeners stay attached to the views. Any fragment code that
   * runs after this must check these fields for null.
   */
  @Override public void unbind(T target) {
    target.mRlShopManager = null;
    target.mRlProductManager = null;
    target.mRlItemManager = null;
    target.mImgGuest = null;
    target.mRlGuestProfile = null;
    target.mRlCost = null;
    target.mRlSaleNum = null;
    target.mImgReserve = null;
    target.mRlReserve = null;
    target.mRlRedPacket = null;
    target.mCommunCenter = null;
    target.mImgCommunciate = null;
    target.mRlCommunciate = null;
    target.mWebview = null;
    target.mSwipeContainer = null;
  }
}
