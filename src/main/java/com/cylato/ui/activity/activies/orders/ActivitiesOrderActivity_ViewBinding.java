/*
 * Binds ActivitiesOrderActivity's view pager and tab layout fields to views found by id, and
 * clears them again in unbind.
 */
package com.cylato.ui.activity.activies.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ActivitiesOrderActivity_ViewBinding implements Unbinder {
    private ActivitiesOrderActivity target;

    @UiThread
    public ActivitiesOrderActivity_ViewBinding(ActivitiesOrderActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesOrderActivity_ViewBinding(ActivitiesOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesOrderActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tablayout = null;
    }
}
