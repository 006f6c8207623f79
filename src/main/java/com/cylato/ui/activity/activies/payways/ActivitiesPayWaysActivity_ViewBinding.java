/*
 * Binds the activity's RecyclerView field to the view with id recyclerView and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and a second unbind
 * throws.
 */
package com.cylato.ui.activity.activies.payways;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cylato.R;

public class ActivitiesPayWaysActivity_ViewBinding implements Unbinder {
  private ActivitiesPayWaysActivity target;

  @UiThread
  public ActivitiesPayWaysActivity_ViewBinding(ActivitiesPayWaysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesPayWaysActivity_ViewBinding(ActivitiesPayWaysActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no such id or the view there isn't a RecyclerView; the
    // quoted field name goes into that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPayWaysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
