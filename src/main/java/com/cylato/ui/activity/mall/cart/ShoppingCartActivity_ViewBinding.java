/*
 * Binds the cart screen's eight views to ShoppingCartActivity's fields by id and clears them again
 * on unbind. Each lookup goes through findRequiredViewAsType, which throws an exception naming the
 * field when a view is absent or of another type.
 */
package com.cylato.ui.activity.mall.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    private ShoppingCartActivity target;

    @UiThread
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        // The one-argument form searches the activity window's decor view, the root of its whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.settleAccounts = Utils.findRequiredViewAsType(source, R.id.settleAccounts, "field 'settleAccounts'", TextView.class);
        target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
        target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", CheckBox.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
        target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.defaultLayout, "field 'defaultLayout'", LinearLayout.class);
        target.managerLayout = Utils.findRequiredViewAsType(source, R.id.managerLayout, "field 'managerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // unbind works once: it clears target first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's references to the bound views.
        target.expandableListView = null;
        target.settleAccounts = null;
        target.total_price = null;
        target.select_all = null;
        target.delete = null;
        target.emptyLayout = null;
        target.defaultLayout = null;
        target.managerLayout = null;
    }
}
