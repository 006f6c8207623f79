/*
 * Connects each view field of ActivitiesVerifyActivity to its view in the layout, and clears the
 * fields again. The constructors look up every id in the given source view and cast it to the
 * field's type. unbind sets the same fields back to null and drops the target, so a second unbind
 * fails.
 */
package com.cylato.ui.activity.activies.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ActivitiesVerifyActivity_ViewBinding implements Unbinder {
  private ActivitiesVerifyActivity target;

  @UiThread
  public ActivitiesVerifyActivity_ViewBinding(ActivitiesVerifyActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesVerifyActivity_ViewBinding(ActivitiesVerifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type, so the layout and the fields must stay in step.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.refunding = Utils.findRequiredViewAsType(source, R.id.refunding, "field 'refunding'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesVerifyActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still referenced.
    target.imageView = null;
    target.name = null;
    target.address = null;
    target.date = null;
    target.refunding = null;
    target.price = null;
    target.num = null;
    target.total_price = null;
    target.checkBox = null;
    target.edittext = null;
    target.recyclerView = null;
    target.button = null;
  }
}
