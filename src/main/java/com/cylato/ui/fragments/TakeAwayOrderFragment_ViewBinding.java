/*
 * Links TakeAwayOrderFragment's two view fields to the views with ids swipeRecyclerView and
 * swipe_target in the given root view, and clears both fields again on unbind.
 */
package com.cylato.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class TakeAwayOrderFragment_ViewBinding implements Unbinder {
  private TakeAwayOrderFragment target;

  @UiThread
  public TakeAwayOrderFragment_ViewBinding(TakeAwayOrderFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is of another type, so the layout must contain
    // both views.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayOrderFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.recyclerView = null;
  }
}
