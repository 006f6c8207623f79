/*
 * Connects the views of ActivitiesAfteSalerActivity to their layout IDs and releases them again.
 * The one-argument constructor searches from the window's decor view. Each lookup requires the ID
 * to exist and to hold the stated type; otherwise it throws, and the message names the field.
 * unbind clears the target reference first, so a second call throws IllegalStateException.
 */
package com.cylato.ui.activity.activies.aftersale;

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

public class ActivitiesAfteSalerActivity_ViewBinding implements Unbinder {
  private ActivitiesAfteSalerActivity target;

  @UiThread
  public ActivitiesAfteSalerActivity_ViewBinding(ActivitiesAfteSalerActivity target) {
    // This needs the content view already set, because the lookup searches the decor view's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesAfteSalerActivity_ViewBinding(ActivitiesAfteSalerActivity target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesAfteSalerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them in the activity throws
    // NullPointerException.
    target.imageView = null;
    target.name = null;
    target.recyclerView = null;
    target.button = null;
  }
}
