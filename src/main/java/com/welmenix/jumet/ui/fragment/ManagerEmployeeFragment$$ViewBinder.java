/*
 * Finds each view the fragment needs in an inflated layout, stores it in the matching fragment
 * field, and attaches click handling to the seven row layouts; unbind later sets the same fields
 * back to null. Both methods cover the same 21 fields. The fields are package-private and this
 * binder sits in the same package, so it can assign them directly. Every click listener forwards
 * to the fragment's single onClick, which chooses its action from the clicked view id.
 */
package com.welmenix.jumet.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmenix.jumet.R;

public class ManagerEmployeeFragment$$ViewBinder<T extends ManagerEmployeeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root that the fragment passes to ButterKnife.bind, and finder resolves
   * ids against it. Each entry runs find, then cast, then, for the row layouts only, attaches a
   * listener to the same found view. That is why the local view variable is reassigned before
   * every listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when the id is absent from the layout.
    // A layout missing any of these ids therefore stops binding at that entry, and the fields
    // after it stay unset.
    view = finder.findRequiredView(source, R.id.img4, "field 'mImg4'");
    // castView casts to the type of the field being assigned, here ImageView.
    target.mImg4 = finder.castView(view, R.id.img4, "field 'mImg4'");
    view = finder.findRequiredView(source, R.id.rl_productManager, "field 'mRlProductManager' and method 'onClick'");
    target.mRlProductManager = finder.castView(view, R.id.rl_productManager, "field 'mRlProductManager'");
    // The listener goes on view, which still holds the row layout found two lines above.
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final so the anonymous listener can capture it; each of the seven
        // rows calls this same method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img1, "field 'mImg1'");
    target.mImg1 = finder.castView(view, R.id.img1, "field 'mImg1'");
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
    view = finder.findRequiredView(source, R.id.img5, "field 'mImg5'");
    target.mImg5 = finder.castView(view, R.id.img5, "field 'mImg5'");
    view = finder.findRequiredView(source, R.id.rl_cost, "field 'mRlCost' and method 'onClick'");
    target.mRlCost = finder.castView(view, R.id.rl_cost, "field 'mRlCost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img6, "field 'mImg6'");
    target.mImg6 = finder.castView(view, R.id.img6, "field 'mImg6'");
    view = finder.findRequiredView(source, R.id.rl_saleNum, "field 'mRlSaleNum' and method 'onClick'");
    target.mRlSaleNum = finder.castView(view, R.id.rl_saleNum, "field 'mRlSaleNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img9, "field 'mImg9'");
    target.mImg9 = finder.castView(view, R.id.img9, "field 'mImg9'");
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
    view = finder.findRequiredView(source, R.id.img7, "field 'mImg7'");
    target.mImg7 = finder.castView(view, R.id.img7, "field 'mImg7'");
    view = finder.findRequiredView(source, R.id.rl_RedPacket, "field 'mRlRedPacket' and method 'onClick'");
    target.mRlRedPacket = finder.castView(view, R.id.rl_RedPacket, "field 'mRlRedPacket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img8, "field 'mImg8'");
    target.mImg8 = finder.castView(view, R.id.img8, "field 'mImg8'");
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
    // The remaining views get fields only and no listeners; the fragment configures the WebView
    // and the refresh layout itself after binding.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.par, "field 'mPar'");
    target.mPar = finder.castView(view, R.id.par, "field 'mPar'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Clears every field that bind set, without removing listeners already attached to the views. It
   * is reached through ButterKnife.unbind in the fragment's onDestroyView, and afterwards these
   * fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mImg4 = null;
    target.mRlProductManager = null;
    target.mImg1 = null;
    target.mImgGuest = null;
    target.mRlGuestProfile = null;
    target.mImg5 = null;
    target.mRlCost = null;
    target.mImg6 = null;
    target.mRlSaleNum = null;
    target.mImg9 = null;
    target.mImgReserve = null;
    target.mRlReserve = null;
    target.mImg7 = null;
    target.mRlRedPacket = null;
    target.mImg8 = null;
    target.mCommunCenter = null;
    target.mImgCommunciate = null;
    target.mRlCommunciate = null;
    target.webview = null;
    target.mPar = null;
    target.swipeContainer = null;
  }
}
