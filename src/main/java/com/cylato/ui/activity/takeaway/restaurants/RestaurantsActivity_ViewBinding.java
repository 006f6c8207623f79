/*
 * Binds the nineteen views the takeaway restaurant screen works with into RestaurantsActivity's
 * fields in one pass, and nulls every one of them on unbind. They range from header text and
 * rating to the tab strip, menu list, scroll view and shopping-cart bar. Because this class writes
 * the fields directly, they cannot be private in RestaurantsActivity. Binding stops at the first
 * view that is missing or of the wrong type, leaving the later fields unset.
 */
package com.cylato.ui.activity.takeaway.restaurants;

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

public class RestaurantsActivity_ViewBinding implements Unbinder {
  private RestaurantsActivity target;

  @UiThread
  public RestaurantsActivity_ViewBinding(RestaurantsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantsActivity_ViewBinding(RestaurantsActivity target, View source) {
    this.target = target;

    // Several ids differ from their field names: rule goes into mRule, restaurants_tablayout into
    // mTablayout, restaurants_recycler into mRecyclerView, openhours into mOpenHours and goods_num
    // into goodsNum. Renaming a field or an id means this mapping must change with it.
    target.mRule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRule'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.starNum = Utils.findRequiredViewAsType(source, R.id.starNum, "field 'starNum'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.restaurants_tablayout, "field 'mTablayout'", TabLayout.class);
    target.restaurant_type = Utils.findRequiredViewAsType(source, R.id.restaurant_type, "field 'restaurant_type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.restaurants_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.restaurantsname = Utils.findRequiredViewAsType(source, R.id.restaurantsname, "field 'restaurantsname'", TextView.class);
    // The id is spelled restanurants_pic, and that exact spelling is what gets looked up.
    target.mRestaurantsPic = Utils.findRequiredViewAsType(source, R.id.restanurants_pic, "field 'mRestaurantsPic'", ImageView.class);
    target.ratinglayout = Utils.findRequiredViewAsType(source, R.id.ratinglayout, "field 'ratinglayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.mOpenHours = Utils.findRequiredViewAsType(source, R.id.openhours, "field 'mOpenHours'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    // Bound as a plain View, so any widget type in the layout is accepted for this id.
    target.view_transparent = Utils.findRequiredViewAsType(source, R.id.view_transparent, "field 'view_transparent'", View.class);
    target.mShoppingLayout = Utils.findRequiredViewAsType(source, R.id.shoppingLayout, "field 'mShoppingLayout'", LinearLayout.class);
    target.settlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'settlement'", TextView.class);
    target.shoppingcart = Utils.findRequiredViewAsType(source, R.id.shoppingcart, "field 'shoppingcart'", LinearLayout.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    // Every field bound in the constructor is nulled here, in the same order. A field added to the
    // binding needs a matching line here, or the activity keeps holding that view after unbind.
    target.mRule = null;
    target.ratingBar = null;
    target.starNum = null;
    target.mTablayout = null;
    target.restaurant_type = null;
    target.time = null;
    target.mRecyclerView = null;
    target.restaurantsname = null;
    target.mRestaurantsPic = null;
    target.ratinglayout = null;
    target.scrollview = null;
    target.mOpenHours = null;
    target.parentLayout = null;
    target.view_transparent = null;
    target.mShoppingLayout = null;
    target.settlement = null;
    target.shoppingcart = null;
    target.goodsNum = null;
    target.goodsPrice = null;
  }
}
