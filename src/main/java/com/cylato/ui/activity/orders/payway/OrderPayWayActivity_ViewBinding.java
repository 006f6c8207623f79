/*
 * Fills OrderPayWayActivity's recyclerView field from the view tree and empties it on unbind; a
 * second unbind fails with IllegalStateException.
 */
package com.cylato.ui.activity.orders.payway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cylato.R;

public class OrderPayWayActivity_ViewBinding implements Unbinder {
  private OrderPayWayActivity target;

  @UiThread
  public OrderPayWayActivity_ViewBinding(OrderPayWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayWayActivity_ViewBinding(OrderPayWayActivity target, View source) {
    this.target = target;

    // Both the id and the type are checked: a missing view, or one that is not a RecyclerView,
    // stops binding with an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
