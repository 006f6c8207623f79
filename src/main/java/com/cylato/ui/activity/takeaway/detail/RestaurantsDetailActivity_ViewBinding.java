/*
 * Binds the views of the food detail screen (image, name, story, set meal, cuisine list, quantity
 * controls, total price and confirm button) onto fields of a RestaurantsDetailActivity and clears
 * them again. The constructor looks up each view by resource id under a root view and stores it on
 * the activity. unbind nulls the same fields, so the activity keeps no view references afterwards.
 * One instance serves one activity: unbind may run once, and a second call fails.
 */
package com.cylato.ui.activity.takeaway.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private RestaurantsDetailActivity target;

  @UiThread
  public RestaurantsDetailActivity_ViewBinding(RestaurantsDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantsDetailActivity_ViewBinding(RestaurantsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when an id is absent or
    // the view has another type. A layout change that drops one of these ids therefore stops the
    // screen from opening.
    target.detail_img = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detail_img'", ImageView.class);
    target.foodName = Utils.findRequiredViewAsType(source, R.id.foodName, "field 'foodName'", TextView.class);
    target.story_title = Utils.findRequiredViewAsType(source, R.id.story_title, "field 'story_title'", TextView.class);
    target.story_content = Utils.findRequiredViewAsType(source, R.id.story_content, "field 'story_content'", TextView.class);
    target.desc_title = Utils.findRequiredViewAsType(source, R.id.desc_title, "field 'desc_title'", TextView.class);
    target.story_layout = Utils.findRequiredViewAsType(source, R.id.story_layout, "field 'story_layout'", LinearLayout.class);
    target.setMeal = Utils.findRequiredViewAsType(source, R.id.setMeal, "field 'setMeal'", TextView.class);
    // The setMealLayout field is bound to the view whose id is serMealLayout.
    target.setMealLayout = Utils.findRequiredViewAsType(source, R.id.serMealLayout, "field 'setMealLayout'", LinearLayout.class);
    target.cuisineLayout = Utils.findRequiredViewAsType(source, R.id.cuisineLayout, "field 'cuisineLayout'", LinearLayout.class);
    target.cuisineRecycler = Utils.findRequiredViewAsType(source, R.id.cuisineRecycler, "field 'cuisineRecycler'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", RelativeLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", RelativeLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.allPrice, "field 'allPrice'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantsDetailActivity target = this.target;
    // The null check limits unbind to one call: after the first, target is null and a repeat
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be reclaimed even while the activity object is still
    // referenced elsewhere.
    target.detail_img = null;
    target.foodName = null;
    target.story_title = null;
    target.story_content = null;
    target.desc_title = null;
    target.story_layout = null;
    target.setMeal = null;
    target.setMealLayout = null;
    target.cuisineLayout = null;
    target.cuisineRecycler = null;
    target.scrollview = null;
    target.minus = null;
    target.add = null;
    target.num = null;
    target.allPrice = null;
    target.sure = null;
  }
}
