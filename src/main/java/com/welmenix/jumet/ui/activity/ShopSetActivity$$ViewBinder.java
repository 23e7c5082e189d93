/*
 * Binds ShopSetActivity's title text, toolbar and two settings rows to the activity's fields
 * through the ButterKnife Finder, and nulls the same four fields in unbind. Each lookup throws,
 * naming the field, if the id is missing or the view has another type. Fields added with @Bind in
 * the activity need a matching lookup and null-out here.
 */
package com.welmenix.jumet.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class ShopSetActivity$$ViewBinder<T extends ShopSetActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight'");
    target.mTxtRight = (TextView)finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View)finder.findRequiredView(source, R.id.modifyInfo, "field 'mModifyInfo'");
    target.mModifyInfo = (RelativeLayout)finder.castView(view, R.id.modifyInfo, "field 'mModifyInfo'");
    view = (View)finder.findRequiredView(source, R.id.setEmployee, "field 'mSetEmployee'");
    target.mSetEmployee = (RelativeLayout)finder.castView(view, R.id.setEmployee, "field 'mSetEmployee'");
  }

  @Override
  public void unbind(T target)
  {
    target.mTxtRight = null;
    target.mToolbar = null;
    target.mModifyInfo = null;
    target.mSetEmployee = null;
  }
}
