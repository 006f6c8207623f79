/*
 * Connects the fragment's two view fields to the inflated layout and clears them again on unbind.
 * The constructor fails if either required id is missing or has the wrong type.
 */
package com.cylato.ui.fragments.restaurants;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class RestaurantOrderFragment_ViewBinding implements Unbinder {
    private RestaurantOrderFragment target;

    @UiThread
    public RestaurantOrderFragment_ViewBinding(RestaurantOrderFragment target, View source) {
        this.target = target;

        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeToLoadLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantOrderFragment target = this.target;
        // A second unbind throws instead of silently passing, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRecyclerView = null;
        target.recyclerView = null;
    }
}
