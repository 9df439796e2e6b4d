/*
 * Butter Knife view binding that finds five toolbar and container views in a BaseActivity's view
 * tree, stores them in its fields, and clears those fields again on unbind.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.mobile.bonrix.paytomoney.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the tree or the view has another type; the quoted field
    // name is used in that error message.
    target.imgToolBarBack = Utils.findRequiredViewAsType(source, R.id.imgToolBarBack, "field 'imgToolBarBack'", ImageView.class);
    target.textViewToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textViewToolBarTitle, "field 'textViewToolBarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.imgToolBarBack = null;
    target.textViewToolBarTitle = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.container = null;
  }
}
