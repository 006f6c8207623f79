/*
 * Finds the detail screen's two lists and two status labels by id, assigns them to the activity's
 * annotated fields, and sets them back to null on unbind.
 */
package com.cylato.ui.activity.mall.orders.applyrefund.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ToApplyRefundDetailActivity_ViewBinding implements Unbinder {
  private ToApplyRefundDetailActivity target;

  @UiThread
  public ToApplyRefundDetailActivity_ViewBinding(ToApplyRefundDetailActivity target) {
    // Binds against the window's decor view, which requires the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToApplyRefundDetailActivity_ViewBinding(ToApplyRefundDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is of another type, naming the quoted
    // field in the error, so all four ids must exist in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addActionRecycler = Utils.findRequiredViewAsType(source, R.id.addActionRecycler, "field 'addActionRecycler'", RecyclerView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.typeContext = Utils.findRequiredViewAsType(source, R.id.typeContext, "field 'typeContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToApplyRefundDetailActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the activity no longer holds them after unbind.
    target.recyclerView = null;
    target.addActionRecycler = null;
    target.type = null;
    target.typeContext = null;
  }
}
