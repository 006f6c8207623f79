/*
 * Wires the comment activity's image, name, list, text box and button fields to the views with the
 * matching ids, and clears them again later. The one-argument constructor searches the window's
 * decor view, while the two-argument one accepts any root view. Each lookup is required, so a
 * layout that lacks one of the ids fails at bind time instead of later.
 */
package com.cylato.ui.activity.orders.restaurants.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylato.R;

public class RestaurantCommentActivity_ViewBinding implements Unbinder {
    private RestaurantCommentActivity target;

    @UiThread
    public RestaurantCommentActivity_ViewBinding(RestaurantCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantCommentActivity_ViewBinding(RestaurantCommentActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local and nulls the field before clearing, so a repeated unbind
        // throws instead of touching the views twice.
        RestaurantCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.name = null;
        target.recyclerView = null;
        target.editText = null;
        target.button = null;
    }
}
