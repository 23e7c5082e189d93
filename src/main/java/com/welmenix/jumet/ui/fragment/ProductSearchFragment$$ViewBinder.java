/*
 * Binds the five views that ProductSearchFragment marks with @Bind. bind looks up each id in the
 * source and casts it into the matching field. unbind sets the same fields back to null.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

public class ProductSearchFragment$$ViewBinder<T extends ProductSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, and the quoted field name goes
   * into the message. A layout without one of these ids therefore fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    target.mIdSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'mIdSwipeLy'");
    view = finder.findRequiredView(source, R.id.txtNo, "field 'mTxtNo'");
    target.mTxtNo = finder.castView(view, R.id.txtNo, "field 'mTxtNo'");
    view = finder.findRequiredView(source, R.id.noData, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.noData, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.noNet, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.noNet, "field 'mNoNet'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView. After that, fragment code
   * that runs later must check for null, as handleMessage does with mList.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mIdSwipeLy = null;
    target.mTxtNo = null;
    target.mNoData = null;
    target.mNoNet = null;
  }
}
