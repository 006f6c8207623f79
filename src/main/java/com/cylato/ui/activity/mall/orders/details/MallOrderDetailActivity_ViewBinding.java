/*
 * Connects the @BindView fields of MallOrderDetailActivity to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one
 * searches any given root and fills the twelve fields in turn. unbind nulls the same fields and
 * drops the target, so the activity no longer holds the views.
 */
package com.cylato.ui.activity.mall.orders.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class MallOrderDetailActivity_ViewBinding implements Unbinder {
  private MallOrderDetailActivity target;

  @UiThread
  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout and the field types must match.
    target.statusKey = Utils.findRequiredViewAsType(source, R.id.statusKey, "field 'statusKey'", TextView.class);
    target.statuValue = Utils.findRequiredViewAsType(source, R.id.statuValue, "field 'statuValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.bottomRecycler = Utils.findRequiredViewAsType(source, R.id.bottomRecycler, "field 'bottomRecycler'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.mallName = Utils.findRequiredViewAsType(source, R.id.mallName, "field 'mallName'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object is still
    // referenced.
    target.statusKey = null;
    target.statuValue = null;
    target.recyclerView = null;
    target.recycler = null;
    target.bottomRecycler = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.mallName = null;
    target.freight = null;
    target.totalPrice = null;
    target.statusLayout = null;
  }
}
