/*
 * Fills the five view fields of ActivitiesRegistrationPersonnelActivity from a view tree and sets
 * them back to null on unbind. The activity reads these fields in its init and click code, so that
 * code can only run between binding and unbinding.
 */
package com.cylato.ui.activity.activies.registrationpersonnel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ActivitiesRegistrationPersonnelActivity_ViewBinding implements Unbinder {
  private ActivitiesRegistrationPersonnelActivity target;

  @UiThread
  public ActivitiesRegistrationPersonnelActivity_ViewBinding(
      ActivitiesRegistrationPersonnelActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesRegistrationPersonnelActivity_ViewBinding(
      ActivitiesRegistrationPersonnelActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that ID and type. If one is missing, binding fails and
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The field named limit is bound to the limit_people view.
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit_people, "field 'limit'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesRegistrationPersonnelActivity target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once binding ends.
    target.recyclerView = null;
    target.date = null;
    target.limit = null;
    target.button = null;
    target.add = null;
  }
}
