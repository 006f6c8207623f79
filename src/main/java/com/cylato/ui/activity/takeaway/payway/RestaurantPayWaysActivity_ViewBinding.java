/*
 * Assigns RestaurantPayWaysActivity's recyclerView field from the view with id recyclerView and
 * reverses that on unbind. Binding throws if the view is absent or of another type.
 */
package com.cylato.ui.activity.takeaway.payway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cylato.R;

public class RestaurantPayWaysActivity_ViewBinding implements Unbinder {
  private RestaurantPayWaysActivity target;

  @UiThread
  public RestaurantPayWaysActivity_ViewBinding(RestaurantPayWaysActivity target) {
    // Delegates to the two-argument constructor with the activity's decor view, which holds the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantPayWaysActivity_ViewBinding(RestaurantPayWaysActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantPayWaysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
