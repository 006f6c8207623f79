/*
 * Looks up the fragment's two views by id in the inflated layout and assigns them to its
 * package-private fields, and unbind later sets both fields to null again. findRequiredViewAsType
 * throws if a view with that id is missing or has a different type.
 */
package com.cylato.ui.fragments.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class MallOrderFragment_ViewBinding implements Unbinder {
  private MallOrderFragment target;

  @UiThread
  public MallOrderFragment_ViewBinding(MallOrderFragment target, View source) {
    this.target = target;

    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated unbind fails at the check above
    // instead of touching the fragment again.
    this.target = null;

    target.swipeRecyclerView = null;
    target.recyclerView = null;
  }
}
