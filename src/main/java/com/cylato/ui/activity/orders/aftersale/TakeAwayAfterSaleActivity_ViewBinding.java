/*
 * Binds the image, name, list and button views of TakeAwayAfterSaleActivity into its fields and
 * releases them. The one-argument constructor searches under the activity's decor view. unbind
 * nulls all four fields and the stored target, so it can run only once.
 */
package com.cylato.ui.activity.orders.aftersale;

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

public class TakeAwayAfterSaleActivity_ViewBinding implements Unbinder {
  private TakeAwayAfterSaleActivity target;

  @UiThread
  public TakeAwayAfterSaleActivity_ViewBinding(TakeAwayAfterSaleActivity target) {
    // Delegates to the two-argument constructor with the decor view as root, which requires the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayAfterSaleActivity_ViewBinding(TakeAwayAfterSaleActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayAfterSaleActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.imageView = null;
    target.name = null;
    target.recyclerView = null;
    target.button = null;
  }
}
