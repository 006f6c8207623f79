/*
 * Connects UnsubscribePolicyActivity's mWebView field to the WebView with id context, and clears
 * that field again on unbind.
 */
package com.cylato.ui.activity.restaurant.unsubscribepolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class UnsubscribePolicyActivity_ViewBinding implements Unbinder {
  private UnsubscribePolicyActivity target;

  @UiThread
  public UnsubscribePolicyActivity_ViewBinding(UnsubscribePolicyActivity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnsubscribePolicyActivity_ViewBinding(UnsubscribePolicyActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.context, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscribePolicyActivity target = this.target;
    // A second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
