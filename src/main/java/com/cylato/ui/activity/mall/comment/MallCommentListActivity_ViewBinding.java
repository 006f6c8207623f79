/*
 * Binds MallCommentListActivity's two annotated view fields. The constructors look up the
 * SwipeToLoadLayout and the RecyclerView by id under a given root, which defaults to the window's
 * decor view, and unbind clears both fields again. The target reference is nulled on unbind, so a
 * second unbind throws.
 */
package com.cylato.ui.activity.mall.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class MallCommentListActivity_ViewBinding implements Unbinder {
  private MallCommentListActivity target;

  @UiThread
  public MallCommentListActivity_ViewBinding(MallCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallCommentListActivity_ViewBinding(MallCommentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name is used in that error.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.recyclerView = null;
  }
}
