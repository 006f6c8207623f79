/*
 * Looks up each view field of RestaurantsVerifyInformationActivity by id in a root view and
 * assigns it, and unbind sets the same fields back to null. The one-argument constructor searches
 * the activity's window decor view, while the two-argument one accepts any root. Butter Knife's
 * Utils.findRequiredViewAsType fails when an id is missing from the root or the view is not of the
 * given class, so every listed view must exist in the layout before binding.
 */
package com.cylato.ui.activity.takeaway.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantsVerifyInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null to mark the bindings as cleared.
   */
  private RestaurantsVerifyInformationActivity target;

  @UiThread
  public RestaurantsVerifyInformationActivity_ViewBinding(RestaurantsVerifyInformationActivity target) {
    // Uses the window decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantsVerifyInformationActivity_ViewBinding(RestaurantsVerifyInformationActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the lookup fails.
    target.resturant_name = Utils.findRequiredViewAsType(source, R.id.resturant_name, "field 'resturant_name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.tablewareNum = Utils.findRequiredViewAsType(source, R.id.tablewareNum, "field 'tablewareNum'", TextView.class);
    target.tablewarePrice = Utils.findRequiredViewAsType(source, R.id.tablewarePrice, "field 'tablewarePrice'", TextView.class);
    target.boxnum = Utils.findRequiredViewAsType(source, R.id.boxnum, "field 'boxnum'", TextView.class);
    target.boxprice = Utils.findRequiredViewAsType(source, R.id.boxprice, "field 'boxprice'", TextView.class);
    target.bottom_all_price = Utils.findRequiredViewAsType(source, R.id.bottom_all_price, "field 'bottom_all_price'", TextView.class);
    target.service_price = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'service_price'", TextView.class);
    // These three are bound as LinearLayout, so their layout views must be LinearLayouts or the
    // cast check fails.
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.addAddress, "field 'addAddress'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.choice_tableware = Utils.findRequiredViewAsType(source, R.id.choice_tableware, "field 'choice_tableware'", LinearLayout.class);
    // commit is bound as a RelativeLayout and note as an EditText; each must match the type
    // declared in the layout.
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views are, so a second unbind sees null and throws
    // IllegalStateException.
    RestaurantsVerifyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the view fields to null lets the activity drop its references to the inflated views.
    target.resturant_name = null;
    target.address = null;
    target.name = null;
    target.phone = null;
    target.time = null;
    target.total_price = null;
    target.tablewareNum = null;
    target.tablewarePrice = null;
    target.boxnum = null;
    target.boxprice = null;
    target.bottom_all_price = null;
    target.service_price = null;
    target.addAddress = null;
    target.addressLayout = null;
    target.choice_tableware = null;
    target.commit = null;
    target.recyclerView = null;
    target.note = null;
  }
}
