/*
 * Binds and releases the fragment's five text views. The constructor looks each one up by id in
 * the given root view and assigns it to the matching field, failing if a view is absent or of
 * another type; unbind clears the fields again and may be called only once per binding.
 */
package com.cylato.ui.activity.restaurant.fragments.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantInformationFragment_ViewBinding implements Unbinder {
  private RestaurantInformationFragment target;

  @UiThread
  public RestaurantInformationFragment_ViewBinding(RestaurantInformationFragment target,
      View source) {
    this.target = target;

    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.unsubscribe_policy = Utils.findRequiredViewAsType(source, R.id.unsubscribe_policy, "field 'unsubscribe_policy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantInformationFragment target = this.target;
    // A second unbind finds target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
    target.phone = null;
    target.time = null;
    target.location = null;
    target.unsubscribe_policy = null;
  }
}
