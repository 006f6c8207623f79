/*
 * Connects ContactServiceActivity's four view fields to the views in its layout and clears them
 * again on unbind.
 */
package com.cylato.ui.activity.mall.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ContactServiceActivity_ViewBinding implements Unbinder {
  private ContactServiceActivity target;

  @UiThread
  public ContactServiceActivity_ViewBinding(ContactServiceActivity target) {
    // With no explicit root, the activity window's decor view is searched, so binding must happen
    // after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactServiceActivity_ViewBinding(ContactServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts it. It fails with the quoted
    // field name if the view is absent or of another class.
    target.qqNumber = Utils.findRequiredViewAsType(source, R.id.qqnumber, "field 'qqNumber'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qqLayout, "field 'qqLayout'", LinearLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactServiceActivity target = this.target;
    // A binding may be unbound only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqNumber = null;
    target.phone = null;
    target.qqLayout = null;
    target.phoneLayout = null;
  }
}
