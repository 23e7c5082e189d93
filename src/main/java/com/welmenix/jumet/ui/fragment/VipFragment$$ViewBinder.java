/*
 * Looks up each view the fragment needs in the inflated layout by id, casts it to the field's type
 * and stores it on the fragment. Unbind clears the same five fields so the fragment keeps no view
 * references after its view is gone. findRequiredView throws, naming the field, when an id is
 * missing from the layout, so a layout that lacks one of these ids fails at bind time.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.welmenix.jumet.widget.com.allen.expandablelistview.SwipeMenuExpandableListView;

public class VipFragment$$ViewBinder<T extends VipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.noData, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.noNet, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.id_swipe_ly, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, and resets every field
   * that bind set.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.mTxtNo = null;
    target.mNoData = null;
    target.mNoNet = null;
    target.mSwipeRefreshLayout = null;
  }
}
