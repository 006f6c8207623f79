/*
 * Wires the five layout views into the fields of PeriodoftimeActivity and clears them again on
 * unbind. The first constructor uses the window's decor view as the search root and delegates to
 * the second constructor, which does the lookups. unbind may run only once: a second call throws
 * because target was already nulled.
 */
package com.cylato.ui.activity.activies.periodoftime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class PeriodoftimeActivity_ViewBinding implements Unbinder {
  private PeriodoftimeActivity target;

  @UiThread
  public PeriodoftimeActivity_ViewBinding(PeriodoftimeActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodoftimeActivity_ViewBinding(PeriodoftimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.select_date = Utils.findRequiredViewAsType(source, R.id.select_date, "field 'select_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodoftimeActivity target = this.target;
    // The target reference doubles as the "still bound" flag, which makes a repeated unbind an
    // error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.text = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.select_date = null;
  }
}
