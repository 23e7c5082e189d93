/*
 * Binds four views of an inflated layout to the fields of a GlobalInfoDayFragment and clears them
 * again on unbind.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

public class GlobalInfoDayFragment$$ViewBinder<T extends com.welmenix.jumet.ui.fragment.GlobalInfoDayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id and casts it to its field's type; the field name passed in is only
   * used in the error reported when a view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = (ConvenientBanner) finder.castView(view, R.id.banner, "field 'mBanner'");
    view = (View) finder.findRequiredView(source, R.id.list_info, "field 'mListInfo'");
    target.mListInfo = (ListView) finder.castView(view, R.id.list_info, "field 'mListInfo'");
    view = (View) finder.findRequiredView(source, R.id.swipe_info, "field 'mSwipeInfo'");
    target.mSwipeInfo = (VerticalSwipeRefreshLayout) finder.castView(view, R.id.swipe_info, "field 'mSwipeInfo'");
    view = (View) finder.findRequiredView(source, R.id.sw_info, "field 'mSwInfo'");
    target.mSwInfo = (ScrollView) finder.castView(view, R.id.sw_info, "field 'mSwInfo'");
  }

  /**
   * Nulls every bound field, so code that checks these fields for null can tell the views are
   * gone.
   */
  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mListInfo = null;
    target.mSwipeInfo = null;
    target.mSwInfo = null;
  }
}
