/*
 * Binds ActivitiesActivity's view fields to the views of its layout and clears them again. The
 * one-argument constructor looks the views up in the window's decor view, so it must run after the
 * content view is set. Each lookup fails if an id is missing or its view has a different type.
 * unbind nulls every field so the activity no longer holds the views.
 */
package com.cylato.ui.activity.activies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.cylato.R;
import com.nex3z.flowlayout.FlowLayout;
import com.youth.banner.Banner;

public class ActivitiesActivity_ViewBinding implements Unbinder {
  private ActivitiesActivity target;

  @UiThread
  public ActivitiesActivity_ViewBinding(ActivitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesActivity_ViewBinding(ActivitiesActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.activitiesName = Utils.findRequiredViewAsType(source, R.id.activitiesName, "field 'activitiesName'", TextView.class);
    target.activitiesType = Utils.findRequiredViewAsType(source, R.id.activitiesType, "field 'activitiesType'", FlowLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.acitivitiesNum = Utils.findRequiredViewAsType(source, R.id.acitivitiesNum, "field 'acitivitiesNum'", TextView.class);
    target.activities = Utils.findRequiredViewAsType(source, R.id.activities, "field 'activities'", TextView.class);
    target.introduced = Utils.findRequiredViewAsType(source, R.id.introduced, "field 'introduced'", TextView.class);
    target.graphicdetails = Utils.findRequiredViewAsType(source, R.id.graphicdetails, "field 'graphicdetails'", TextView.class);
    target.conditions = Utils.findRequiredViewAsType(source, R.id.conditions, "field 'conditions'", TextView.class);
    target.refundRule = Utils.findRequiredViewAsType(source, R.id.refundRule, "field 'refundRule'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    // The field and id names differ here: mWebView is bound to R.id.bdwebview.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bdwebview, "field 'mWebView'", WebView.class);
    // activitieTime is a RecyclerView, not a text view.
    target.activitieTime = Utils.findRequiredViewAsType(source, R.id.activitieTime, "field 'activitieTime'", RecyclerView.class);
  }

  /**
   * A subclass that overrides unbind must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivitiesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.activitiesName = null;
    target.activitiesType = null;
    target.address = null;
    target.acitivitiesNum = null;
    target.activities = null;
    target.introduced = null;
    target.graphicdetails = null;
    target.conditions = null;
    target.refundRule = null;
    target.tips = null;
    target.button = null;
    target.recyclerView = null;
    target.scrollview = null;
    target.parentLayout = null;
    target.mWebView = null;
    target.activitieTime = null;
  }
}
