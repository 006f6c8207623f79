/*
 * Finds the nine views the order detail screen binds by id, casts each one to its field's type and
 * stores it in the activity, then sets all nine fields back to null when unbind is called.
 */
package com.cylato.ui.activity.orders.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class TakeAwayOrderDetailActivity_ViewBinding implements Unbinder {
  private TakeAwayOrderDetailActivity target;

  @UiThread
  public TakeAwayOrderDetailActivity_ViewBinding(TakeAwayOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayOrderDetailActivity_ViewBinding(TakeAwayOrderDetailActivity target, View source) {
    // Fields are bound in order. The first id that is missing or of the wrong class throws an
    // exception naming that field, and every field after it stays unset.
    this.target = target;

    target.restanurants_name = Utils.findRequiredViewAsType(source, R.id.restanurants_name, "field 'restanurants_name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.foodsRecycler = Utils.findRequiredViewAsType(source, R.id.foodsRecycler, "field 'foodsRecycler'", RecyclerView.class);
    target.additionalRecycler = Utils.findRequiredViewAsType(source, R.id.additionalRecycler, "field 'additionalRecycler'", RecyclerView.class);
    target.shippingInformationRecycler = Utils.findRequiredViewAsType(source, R.id.shippingInformationRecycler, "field 'shippingInformationRecycler'", RecyclerView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayOrderDetailActivity target = this.target;
    // target serves as the bound flag: it is cleared before the fields, so a repeated unbind
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may touch them once unbind has
    // run.
    target.restanurants_name = null;
    target.address = null;
    target.message = null;
    target.time = null;
    target.foodsRecycler = null;
    target.additionalRecycler = null;
    target.shippingInformationRecycler = null;
    target.total_price = null;
    target.button = null;
  }
}
