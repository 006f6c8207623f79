/*
 * Binds MallVerifyOrderActivity's twelve view fields to their layout ids and nulls them again on
 * unbind. The adapter field and the non-view fields are not touched.
 */
package com.cylato.ui.activity.mall.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class MallVerifyOrderActivity_ViewBinding implements Unbinder {
  private MallVerifyOrderActivity target;

  @UiThread
  public MallVerifyOrderActivity_ViewBinding(MallVerifyOrderActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the content
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallVerifyOrderActivity_ViewBinding(MallVerifyOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, fails at bind time with
    // the quoted field name in the message.
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.addAddressLayout = Utils.findRequiredViewAsType(source, R.id.addAddressLayout, "field 'addAddressLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.policy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'policy'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallVerifyOrderActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so callbacks that write to them must not
    // run after unbind.
    target.addressLayout = null;
    target.addAddressLayout = null;
    target.recyclerView = null;
    target.freight = null;
    target.subtotal = null;
    target.total_price = null;
    target.submit = null;
    target.policy = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.checkBox = null;
  }
}
