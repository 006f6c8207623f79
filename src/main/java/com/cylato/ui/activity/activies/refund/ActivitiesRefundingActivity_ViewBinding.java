/*
 * Binds the activity's refunding TextView from a view tree and releases it again on unbind.
 */
package com.cylato.ui.activity.activies.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ActivitiesRefundingActivity_ViewBinding implements Unbinder {
  private ActivitiesRefundingActivity target;

  @UiThread
  public ActivitiesRefundingActivity_ViewBinding(ActivitiesRefundingActivity target) {
    // With no source view given, the window's decor view is the root searched for the TextView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesRefundingActivity_ViewBinding(ActivitiesRefundingActivity target, View source) {
    this.target = target;

    // The lookup must find a TextView with this ID, or binding fails with the field description in
    // the message.
    target.refunding = Utils.findRequiredViewAsType(source, R.id.refunding, "field 'refunding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesRefundingActivity target = this.target;
    // target is cleared just below, so a second unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refunding = null;
  }
}
