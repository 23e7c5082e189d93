/*
 * Binds the four views of LocalInfopofessionFragment from its inflated layout by resource id, and
 * clears them again on unbind. Each lookup is a required one, so a layout without one of these ids
 * fails inside bind instead of leaving a field null.
 */
package com.welmenix.jumet.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welmenix.jumet.R;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;

public class LocalInfopofessionFragment$$ViewBinder<T extends LocalInfopofessionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is passed so that a missing view or one of the wrong type is reported
    // by its field name.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.list_info, "field 'mListInfo'");
    target.mListInfo = finder.castView(view, R.id.list_info, "field 'mListInfo'");
    view = finder.findRequiredView(source, R.id.swipe_info, "field 'mSwipeInfo'");
    target.mSwipeInfo = finder.castView(view, R.id.swipe_info, "field 'mSwipeInfo'");
    view = finder.findRequiredView(source, R.id.sw_info, "field 'mSwInfo'");
    target.mSwInfo = finder.castView(view, R.id.sw_info, "field 'mSwInfo'");
  }

  /**
   * Nulls every bound field so the fragment holds no views of a discarded layout; the fragment
   * reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.mListInfo = null;
    target.mSwipeInfo = null;
    target.mSwInfo = null;
  }
}
