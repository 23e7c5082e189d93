/*
 * Binds the views of a MagazineFragment. bind looks up eight views by resource id in source and
 * casts each into the matching field of target. unbind sets those same eight fields back to null.
 */
package com.welmenix.jumet.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class MagazineFragment$$ViewBinder<T extends MagazineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when source has no view with that id, and the quoted field
   * description goes into the error. So a layout missing any of these ids stops binding at that
   * point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.proLine, "field 'proLine'");
    target.proLine = finder.castView(view, R.id.proLine, "field 'proLine'");
    view = finder.findRequiredView(source, R.id.dayLine, "field 'dayLine'");
    target.dayLine = finder.castView(view, R.id.dayLine, "field 'dayLine'");
    // The chooseType id fills the field named select, so the description string uses the field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.chooseType, "field 'select'");
    target.select = finder.castView(view, R.id.chooseType, "field 'select'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.major, "field 'major'");
    target.major = finder.castView(view, R.id.major, "field 'major'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.sw_major, "field 'swMajor'");
    target.swMajor = finder.castView(view, R.id.sw_major, "field 'swMajor'");
    view = finder.findRequiredView(source, R.id.sw_day, "field 'swDay'");
    target.swDay = finder.castView(view, R.id.sw_day, "field 'swDay'");
  }

  /**
   * Clears exactly the eight fields that bind set, so the target no longer holds the views after
   * its layout is gone.
   */
  @Override public void unbind(T target) {
    target.proLine = null;
    target.dayLine = null;
    target.select = null;
    target.location = null;
    target.major = null;
    target.day = null;
    target.swMajor = null;
    target.swDay = null;
  }
}
