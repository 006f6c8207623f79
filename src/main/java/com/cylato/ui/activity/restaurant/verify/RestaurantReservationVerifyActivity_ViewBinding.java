/*
 * Fills RestaurantReservationVerifyActivity's eleven view fields from the layout and clears them
 * again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws an
 * exception naming the field when the id is missing or the view has another type, so the layout
 * and these ids must stay in step. In this mapping, id context feeds a TextView field named
 * context, and id conclusion feeds conclusionRecyclerView.
 */
package com.cylato.ui.activity.restaurant.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantReservationVerifyActivity_ViewBinding implements Unbinder {
  private RestaurantReservationVerifyActivity target;

  @UiThread
  public RestaurantReservationVerifyActivity_ViewBinding(RestaurantReservationVerifyActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantReservationVerifyActivity_ViewBinding(RestaurantReservationVerifyActivity target,
      View source) {
    this.target = target;

    target.restaurantImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'restaurantImage'", ImageView.class);
    target.restaurantName = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'restaurantName'", TextView.class);
    target.conclusionPrice = Utils.findRequiredViewAsType(source, R.id.conclusionPrice, "field 'conclusionPrice'", TextView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    target.mealsRecyclerView = Utils.findRequiredViewAsType(source, R.id.mealsRecyclerView, "field 'mealsRecyclerView'", RecyclerView.class);
    target.conclusionRecyclerView = Utils.findRequiredViewAsType(source, R.id.conclusion, "field 'conclusionRecyclerView'", RecyclerView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.conclusionLayout = Utils.findRequiredViewAsType(source, R.id.conclusionLayout, "field 'conclusionLayout'", LinearLayout.class);
    target.unsubscribePolicy = Utils.findRequiredViewAsType(source, R.id.unsubscribePolicy, "field 'unsubscribePolicy'", RelativeLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantReservationVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind hits the check above
    // and throws.
    this.target = null;

    // Dropping every view reference means this binding no longer keeps the activity's views
    // reachable.
    target.restaurantImage = null;
    target.restaurantName = null;
    target.conclusionPrice = null;
    target.context = null;
    target.note = null;
    target.mealsRecyclerView = null;
    target.conclusionRecyclerView = null;
    target.typeLayout = null;
    target.conclusionLayout = null;
    target.unsubscribePolicy = null;
    target.button = null;
  }
}
