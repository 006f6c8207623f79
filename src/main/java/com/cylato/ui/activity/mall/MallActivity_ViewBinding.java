/*
 * Binds MallActivity's ButterKnife-annotated fields to views found by ID in a source view, and
 * clears them again. The one-argument constructor uses the window's decor view as the source, so
 * the layout must already be set. Each lookup throws if the view is missing or has the wrong type,
 * naming the field in the message. unbind may run only once, and afterwards every bound view field
 * is null.
 */
package com.cylato.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.youth.banner.Banner;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    // Delegates with the decor view, the root of the whole window, as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(MallActivity target, View source) {
    this.target = target;

    target.shoppingCartLayout = Utils.findRequiredViewAsType(source, R.id.shoppingCartLayout, "field 'shoppingCartLayout'", RelativeLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.shoppingcartImage = Utils.findRequiredViewAsType(source, R.id.shoppingcart, "field 'shoppingcartImage'", ImageView.class);
    // The divider field is a plain View, so this lookup needs no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.joinShoppingCart = Utils.findRequiredViewAsType(source, R.id.joinShoppingCart, "field 'joinShoppingCart'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.choiceType = Utils.findRequiredViewAsType(source, R.id.choiceType, "field 'choiceType'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.allComments, "field 'allComments'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.choiceTypeLayout = Utils.findRequiredViewAsType(source, R.id.choiceTypeLayout, "field 'choiceTypeLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.exchangepolicy = Utils.findRequiredViewAsType(source, R.id.exchangepolicy, "field 'exchangepolicy'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallActivity target = this.target;
    // A second unbind throws, because the first call clears target here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that touches these
    // fields afterwards gets a NullPointerException.
    target.shoppingCartLayout = null;
    target.title_layout = null;
    target.shoppingcartImage = null;
    target.line = null;
    target.joinShoppingCart = null;
    target.name = null;
    target.price = null;
    target.choiceType = null;
    target.buy = null;
    target.choice = null;
    target.banner = null;
    target.commentRecycler = null;
    target.allComments = null;
    target.mWebView = null;
    target.choiceTypeLayout = null;
    target.scrollview = null;
    target.exchangepolicy = null;
    target.commentLayout = null;
  }
}
