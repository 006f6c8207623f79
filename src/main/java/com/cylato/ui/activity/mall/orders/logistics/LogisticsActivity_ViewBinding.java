/*
 * Wires two RecyclerView fields of the logistics activity, infoRecycler and recyclerView, to their
 * views by id, and unbind sets both back to null. Without an explicit root, the window's decor
 * view is searched.
 */
package com.cylato.ui.activity.mall.orders.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cylato.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    target.infoRecycler = Utils.findRequiredViewAsType(source, R.id.infoRecycler, "field 'infoRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoRecycler = null;
    target.recyclerView = null;
  }
}
