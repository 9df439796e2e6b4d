/*
 * ButterKnife binding for HomeReportFragment: the constructor looks up the grid view and stores it
 * in the fragment's gridHome field. unbind clears that field and the stored target, so a second
 * unbind throws.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.paytomoney.R;

public class HomeReportFragment_ViewBinding implements Unbinder {
  private HomeReportFragment target;

  @UiThread
  public HomeReportFragment_ViewBinding(HomeReportFragment target, View source) {
    this.target = target;

    // Fails with an exception if grid_home is missing from the layout or is not a GridView.
    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeReportFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
  }
}
