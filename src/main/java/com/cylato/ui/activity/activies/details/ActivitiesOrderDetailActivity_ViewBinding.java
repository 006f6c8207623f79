/*
 * Connects each bound view field of ActivitiesOrderDetailActivity to its view in the layout and
 * releases them again. The one-argument constructor uses the window's decor view as the search
 * root, so it needs the content view already set. Each lookup requires the ID to exist and to hold
 * the stated type; otherwise it throws, and the message names the field. unbind nulls the target
 * reference before the fields, so it can succeed only once.
 */
package com.cylato.ui.activity.activies.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ActivitiesOrderDetailActivity_ViewBinding implements Unbinder {
  private ActivitiesOrderDetailActivity target;

  @UiThread
  public ActivitiesOrderDetailActivity_ViewBinding(ActivitiesOrderDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesOrderDetailActivity_ViewBinding(ActivitiesOrderDetailActivity target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    // The field activitiesname is found by R.id.name. The error message uses the field name, so
    // the ID and the text in the message are not the same word.
    target.activitiesname = Utils.findRequiredViewAsType(source, R.id.name, "field 'activitiesname'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.foodsRecycler = Utils.findRequiredViewAsType(source, R.id.foodsRecycler, "field 'foodsRecycler'", RecyclerView.class);
    target.additionalRecycler = Utils.findRequiredViewAsType(source, R.id.additionalRecycler, "field 'additionalRecycler'", RecyclerView.class);
    target.shippingInformationRecycler = Utils.findRequiredViewAsType(source, R.id.shippingInformationRecycler, "field 'shippingInformationRecycler'", RecyclerView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.zxingImage = Utils.findRequiredViewAsType(source, R.id.zxingImage, "field 'zxingImage'", ImageView.class);
    // R.id.image is looked up inside this activity's layout, so the same ID name in other layouts
    // does not clash.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.failure = Utils.findRequiredViewAsType(source, R.id.failure, "field 'failure'", ImageView.class);
    target.zxingTitle = Utils.findRequiredViewAsType(source, R.id.zxingTitle, "field 'zxingTitle'", TextView.class);
    // The QR container is bound as a LinearLayout, so the layout element with this ID must be one,
    // or the type check throws.
    target.zxinglayout = Utils.findRequiredViewAsType(source, R.id.zxinglayout, "field 'zxinglayout'", LinearLayout.class);
    target.seats = Utils.findRequiredViewAsType(source, R.id.seats, "field 'seats'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesOrderDetailActivity target = this.target;
    // Guards against a repeat call: target is cleared on the next line, so a second unbind finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. Any use of one afterwards in the activity
    // throws NullPointerException.
    target.button = null;
    target.activitiesname = null;
    target.address = null;
    target.time = null;
    target.foodsRecycler = null;
    target.additionalRecycler = null;
    target.shippingInformationRecycler = null;
    target.total_price = null;
    target.zxingImage = null;
    target.image = null;
    target.failure = null;
    target.zxingTitle = null;
    target.zxinglayout = null;
    target.seats = null;
    target.order_number = null;
  }
}
