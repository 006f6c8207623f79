/*
 * Binds the two views of TakeAwayOrderActivity into its fields and clears them again. The
 * one-argument constructor looks the views up under the activity's decor view. unbind nulls the
 * fields and the stored target, so it works only once per binding.
 */
package com.cylato.ui.activity.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TakeAwayOrderActivity_ViewBinding implements Unbinder {
  private TakeAwayOrderActivity target;

  @UiThread
  public TakeAwayOrderActivity_ViewBinding(TakeAwayOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayOrderActivity_ViewBinding(TakeAwayOrderActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout without a view of this id or of this type fails here instead
    // of leaving the field null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayOrderActivity target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tablayout = null;
  }
}
