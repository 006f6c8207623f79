/*
 * Connects the restaurant detail activity's annotated fields to views in its layout and releases
 * them later. Construction looks up each of the eleven views by id and assigns them to the
 * activity, and unbind nulls the same fields.
 */
package com.cylato.ui.activity.restaurant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.cylato.widget.MyRatingBar;
import com.cylato.widget.ViewPagerForScrollView;
import com.flyco.tablayout.SlidingTabLayout;

public class RestaurantDetailActivity_ViewBinding implements Unbinder {
  private RestaurantDetailActivity target;

  @UiThread
  public RestaurantDetailActivity_ViewBinding(RestaurantDetailActivity target) {
    // With no source view given, the window's decor view is searched, so ids anywhere in the
    // activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantDetailActivity_ViewBinding(RestaurantDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if the id is absent, and the
    // typed form also checks the view's class, so layout changes must keep these ids and types
    // matching.
    target.restanurants_pic = Utils.findRequiredViewAsType(source, R.id.restanurants_pic, "field 'restanurants_pic'", ImageView.class);
    target.restaurantsname = Utils.findRequiredViewAsType(source, R.id.restaurantsname, "field 'restaurantsname'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MyRatingBar.class);
    target.starNum = Utils.findRequiredViewAsType(source, R.id.starNum, "field 'starNum'", TextView.class);
    // The divider is bound as a plain View, so any view type under that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
    target.restaurant_type = Utils.findRequiredViewAsType(source, R.id.restaurant_type, "field 'restaurant_type'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.restaurants_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewpager'", ViewPagerForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantDetailActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restanurants_pic = null;
    target.restaurantsname = null;
    target.ratingBar = null;
    target.starNum = null;
    target.line = null;
    target.restaurant_type = null;
    target.button = null;
    target.parentLayout = null;
    target.scrollview = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
