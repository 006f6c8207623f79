/*
 * Connects CalendarActivity's date picker and button fields to the views with ids day_picker and
 * button, then releases both references on unbind. The field mDayPickerView is filled from id
 * day_picker, so the field name and the id differ.
 */
package com.cylato.ui.activity.restaurant.reservation.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cylato.R;
import com.talrolor.restaurant.weight.calendar.DayPickerView;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.mDayPickerView = Utils.findRequiredViewAsType(source, R.id.day_picker, "field 'mDayPickerView'", DayPickerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails fast at the check above rather than
    // nulling the fields twice.
    this.target = null;

    target.mDayPickerView = null;
    target.button = null;
  }
}
