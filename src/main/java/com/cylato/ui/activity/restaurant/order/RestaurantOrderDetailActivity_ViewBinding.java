/*
 * Binds and releases the activity's fourteen views. The one-argument constructor uses the window's
 * decor view as the lookup root, so ids are searched through the whole window. The two-argument
 * constructor resolves each id in the given root and assigns it to the matching field, failing if
 * a view is missing or of another type, and unbind clears every field and may be called only once.
 */
package com.cylato.ui.activity.restaurant.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantOrderDetailActivity_ViewBinding implements Unbinder {
  private RestaurantOrderDetailActivity target;

  @UiThread
  public RestaurantOrderDetailActivity_ViewBinding(RestaurantOrderDetailActivity target) {
    // The window's content must already be set, otherwise the lookups below fail for the
    // activity's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantOrderDetailActivity_ViewBinding(RestaurantOrderDetailActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.restanurants_name = Utils.findRequiredViewAsType(source, R.id.restanurants_name, "field 'restanurants_name'", TextView.class);
    target.total_layout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'total_layout'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.seats = Utils.findRequiredViewAsType(source, R.id.seats, "field 'seats'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.failure = Utils.findRequiredViewAsType(source, R.id.failure, "field 'failure'", ImageView.class);
    target.zxingImage = Utils.findRequiredViewAsType(source, R.id.zxingImage, "field 'zxingImage'", ImageView.class);
    target.zxingTitle = Utils.findRequiredViewAsType(source, R.id.zxingTitle, "field 'zxingTitle'", TextView.class);
    target.zxinglayout = Utils.findRequiredViewAsType(source, R.id.zxinglayout, "field 'zxinglayout'", LinearLayout.class);
    target.foodsRecycler = Utils.findRequiredViewAsType(source, R.id.foodsRecycler, "field 'foodsRecycler'", RecyclerView.class);
    target.shippingInformationRecycler = Utils.findRequiredViewAsType(source, R.id.shippingInformationRecycler, "field 'shippingInformationRecycler'", RecyclerView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantOrderDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast even though the fields below are
    // nulled afterwards.
    this.target = null;

    // Nulling every field leaves the activity holding no references to views after unbinding.
    target.button = null;
    target.restanurants_name = null;
    target.total_layout = null;
    target.time = null;
    target.image = null;
    target.seats = null;
    target.order_number = null;
    target.failure = null;
    target.zxingImage = null;
    target.zxingTitle = null;
    target.zxinglayout = null;
    target.foodsRecycler = null;
    target.shippingInformationRecycler = null;
    target.total_price = null;
  }
}
