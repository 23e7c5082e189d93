/*
 * Copies views from the inflated layout into the five view fields of a ProductFragment, and clears
 * them again. bind finds each view by its resource id with findRequiredView, whose text names the
 * field for error messages, then castView casts it to that field's type. unbind sets the same five
 * fields to null.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.welmenix.jumet.widget.com.allen.expandablelistview.SwipeMenuExpandableListView;

public class ProductFragment$$ViewBinder<T extends com.welmenix.jumet.ui.fragment.ProductFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving a field null.
    view = (android.view.View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (SwipeMenuExpandableListView) finder.castView(view, R.id.listView, "field 'listView'");

    view = (android.view.View) finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) finder.castView(view, R.id.id_swipe_ly, "field 'mSwipeRefreshLayout'");

    view = (android.view.View) finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = (TextView) finder.castView(view, R.id.txtNo, "field 'mTxtNo'");

    view = (android.view.View) finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = (RelativeLayout) finder.castView(view, R.id.noData, "field 'mNoData'");

    view = (android.view.View) finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = (RelativeLayout) finder.castView(view, R.id.noNet, "field 'mNoNet'");

  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView reaches this method, so the fields are null
   * from then until the next bind.
   */
  @Override public void unbind(T target) {
      target.listView = null;
      target.mSwipeRefreshLayout = null;
      target.mTxtNo = null;
      target.mNoData = null;
      target.mNoNet = null;
  }
}
