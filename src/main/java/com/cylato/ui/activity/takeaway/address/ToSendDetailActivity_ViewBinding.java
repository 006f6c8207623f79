/*
 * Binds the activity's four annotated view fields by id. The one-argument constructor searches the
 * window's decor view, while the other searches a given view. unbind clears the fields and the
 * stored target.
 */
package com.cylato.ui.activity.takeaway.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.cylato.widget.EdittextClear;

public class ToSendDetailActivity_ViewBinding implements Unbinder {
  private ToSendDetailActivity target;

  @UiThread
  public ToSendDetailActivity_ViewBinding(ToSendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToSendDetailActivity_ViewBinding(ToSendDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. If the view is absent,
    // the quoted field name appears in the thrown error.
    target.addressEditext = Utils.findRequiredViewAsType(source, R.id.addressEditext, "field 'addressEditext'", EdittextClear.class);
    target.nameEditext = Utils.findRequiredViewAsType(source, R.id.nameEditext, "field 'nameEditext'", EdittextClear.class);
    target.phoneEditext = Utils.findRequiredViewAsType(source, R.id.phoneEditext, "field 'phoneEditext'", EdittextClear.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToSendDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEditext = null;
    target.nameEditext = null;
    target.phoneEditext = null;
    target.button = null;
  }
}
