/*
 * Connects the activity's pager and tab strip fields to the views with the matching ids and later
 * clears them. The one-argument constructor looks the views up in the window's decor view, and
 * unbind nulls the fields and may run only once.
 */
package com.cylato.ui.activity.orders.restaurants;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RestaurantOrdersActivity_ViewBinding implements Unbinder {
    private RestaurantOrdersActivity target;

    @UiThread
    public RestaurantOrdersActivity_ViewBinding(RestaurantOrdersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantOrdersActivity_ViewBinding(RestaurantOrdersActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantOrdersActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tablayout = null;
    }
}
