/*
 * Finds the activity's annotated views by id, stores them in its fields, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. unbind works once; a second call throws because the target
 * reference has already been cleared.
 */
package com.cylato.ui.activity.restaurant.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantReservationActivity_ViewBinding implements Unbinder {
  private RestaurantReservationActivity target;

  @UiThread
  public RestaurantReservationActivity_ViewBinding(RestaurantReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantReservationActivity_ViewBinding(RestaurantReservationActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name labels the
    // failure message when it does not.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.numberLayout = Utils.findRequiredViewAsType(source, R.id.numberLayout, "field 'numberLayout'", RelativeLayout.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", RelativeLayout.class);
    target.numberT = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberT'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.subscribTitle = Utils.findRequiredViewAsType(source, R.id.subscribTitle, "field 'subscribTitle'", TextView.class);
    target.availableTime = Utils.findRequiredViewAsType(source, R.id.availableTime, "field 'availableTime'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target and then nulling it before clearing makes any repeat call hit the check
    // and throw.
    RestaurantReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.parent = null;
    target.numberLayout = null;
    target.dateLayout = null;
    target.numberT = null;
    target.date = null;
    target.subscribTitle = null;
    target.availableTime = null;
  }
}
