/*
 * Attaches the takeaway menu screen's views to the fields of a TakeAwayActivity and detaches them
 * again. The constructor finds each view by id under a root view and writes it to the matching
 * field. unbind sets those same fields to null and marks the binding as spent, so each instance
 * can unbind once.
 */
package com.cylato.ui.activity.takeaway.foods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class TakeAwayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is null afterwards.
   */
  private TakeAwayActivity target;

  @UiThread
  public TakeAwayActivity_ViewBinding(TakeAwayActivity target) {
    // Uses the decor view as the lookup root, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayActivity_ViewBinding(TakeAwayActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not of the requested class. The activity's fields are package-private, which lets
    // these assignments reach them from the same package.
    target.mRestaurantsPic = Utils.findRequiredViewAsType(source, R.id.restanurants_pic, "field 'mRestaurantsPic'", ImageView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.restaurants_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.restaurants_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mOpenHours = Utils.findRequiredViewAsType(source, R.id.openhours, "field 'mOpenHours'", TextView.class);
    // The rule text and the rating row bound here are the two views that the activity's onClick
    // switch handles.
    target.mRule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRule'", TextView.class);
    target.mShoppingLayout = Utils.findRequiredViewAsType(source, R.id.shoppingLayout, "field 'mShoppingLayout'", LinearLayout.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.restaurantsname = Utils.findRequiredViewAsType(source, R.id.restaurantsname, "field 'restaurantsname'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.starNum = Utils.findRequiredViewAsType(source, R.id.starNum, "field 'starNum'", TextView.class);
    target.restaurant_type = Utils.findRequiredViewAsType(source, R.id.restaurant_type, "field 'restaurant_type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.shoppingcart = Utils.findRequiredViewAsType(source, R.id.shoppingcart, "field 'shoppingcart'", LinearLayout.class);
    target.settlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'settlement'", TextView.class);
    target.ratinglayout = Utils.findRequiredViewAsType(source, R.id.ratinglayout, "field 'ratinglayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayActivity target = this.target;
    // Guards against a second unbind: the first call sets target to null, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be reclaimed even while the activity object itself is
    // still referenced.
    target.mRestaurantsPic = null;
    target.mTablayout = null;
    target.mRecyclerView = null;
    target.mOpenHours = null;
    target.mRule = null;
    target.mShoppingLayout = null;
    target.goodsPrice = null;
    target.goodsNum = null;
    target.restaurantsname = null;
    target.scrollview = null;
    target.parentLayout = null;
    target.ratingBar = null;
    target.starNum = null;
    target.restaurant_type = null;
    target.time = null;
    target.shoppingcart = null;
    target.settlement = null;
    target.ratinglayout = null;
  }
}
