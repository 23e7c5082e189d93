/*
 * Copies five views from the fragment's inflated layout into its bound fields, and nulls those
 * fields again when unbinding.
 */
package com.welmenix.jumet.ui.fragment.beautymanager;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

public class GuestServiceOldFragment$$ViewBinder<T extends GuestServiceOldFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids fails here. It is
   * then cast to the field's declared type. The quoted string names the field in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'txtNo'");
    target.txtNo = finder.castView(view, R.id.txtNo, "field 'txtNo'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.noNet, "field 'noNet'");
  }

  /**
   * Nulling the fields lets the fragment's delayed runnables and reply handler see, through their
   * idSwipeLy null checks, that the view is gone.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.idSwipeLy = null;
    target.noData = null;
    target.txtNo = null;
    target.noNet = null;
  }
}
