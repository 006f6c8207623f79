/*
 * Binds ConditionsOverleafActivity's two text views and its accept button to views found by id,
 * and clears them in unbind.
 */
package com.cylato.ui.activity.activies.overleaf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ConditionsOverleafActivity_ViewBinding implements Unbinder {
    private ConditionsOverleafActivity target;

    @UiThread
    public ConditionsOverleafActivity_ViewBinding(ConditionsOverleafActivity target) {
        // Looks the views up in the activity's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConditionsOverleafActivity_ViewBinding(ConditionsOverleafActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and names the
        // field so the failing binding is clear.
        target.unsubscribepolicy = Utils.findRequiredViewAsType(source, R.id.unsubscribepolicy, "field 'unsubscribepolicy'", TextView.class);
        target.conditions = Utils.findRequiredViewAsType(source, R.id.conditions, "field 'conditions'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionsOverleafActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unsubscribepolicy = null;
        target.conditions = null;
        target.button = null;
    }
}
