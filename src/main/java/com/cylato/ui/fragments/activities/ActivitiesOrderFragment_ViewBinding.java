/*
 * Binds the fragment's two view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up the swipe layout and its target RecyclerView by id and fails if
 * either is missing or of another type.
 */
package com.cylato.ui.fragments.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class ActivitiesOrderFragment_ViewBinding implements Unbinder {
  private ActivitiesOrderFragment target;

  @UiThread
  public ActivitiesOrderFragment_ViewBinding(ActivitiesOrderFragment target, View source) {
    this.target = target;

    // The field name string is used only in the error raised when the view is missing or has the
    // wrong type.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesOrderFragment target = this.target;
    // Clearing target below makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the destroyed views.
    target.swipeRecyclerView = null;
    target.recyclerView = null;
  }
}
