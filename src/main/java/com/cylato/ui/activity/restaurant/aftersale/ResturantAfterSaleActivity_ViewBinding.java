/*
 * Connects the after-sale activity's five view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. The field descriptions
 * name each field in the error raised when a required view is missing.
 */
package com.cylato.ui.activity.restaurant.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ResturantAfterSaleActivity_ViewBinding implements Unbinder {
  private ResturantAfterSaleActivity target;

  @UiThread
  public ResturantAfterSaleActivity_ViewBinding(ResturantAfterSaleActivity target) {
    // Uses the whole window's decor view as the root, so every view id is looked up in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResturantAfterSaleActivity_ViewBinding(ResturantAfterSaleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.instruction = Utils.findRequiredViewAsType(source, R.id.instruction, "field 'instruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResturantAfterSaleActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.recyclerView = null;
    target.button = null;
    target.instruction = null;
  }
}
