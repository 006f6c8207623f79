/*
 * Wires the activity's @BindView fields to their views and clears them again. The constructor
 * looks up each id in the given root view, which defaults to the window's decor view, and assigns
 * the typed view to the matching field. unbind nulls the same six fields.
 */
package com.cylato.ui.activity.takeaway.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the root or the view has another type, and the
    // quoted field name appears in the message.
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.condition_one = Utils.findRequiredViewAsType(source, R.id.condition_one, "field 'condition_one'", TextView.class);
    target.mRatingOne = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'mRatingOne'", RatingBar.class);
    target.condition_two = Utils.findRequiredViewAsType(source, R.id.condition_two, "field 'condition_two'", TextView.class);
    target.mRatingTwo = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'mRatingTwo'", RatingBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScore = null;
    target.condition_one = null;
    target.mRatingOne = null;
    target.condition_two = null;
    target.mRatingTwo = null;
    target.recyclerView = null;
  }
}
