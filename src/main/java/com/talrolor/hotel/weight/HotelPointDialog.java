/*
 * Builds a dialog from a fixed layout that shows a title and a message, with one button that
 * dismisses it. The Builder collects the texts, and create() assembles a new dialog on every call,
 * which the caller still has to show.
 */
package com.talrolor.hotel.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;

/**
 * Explains the points / coupon rules of a booking: a title, a message and a button that closes it.
 */
public class HotelPointDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(), always with the custom_dialog style.
     */
    private HotelPointDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public HotelPointDialog create() {
            final HotelPointDialog dialog = new HotelPointDialog(context);
            // The layout must be set before the findViewById calls below, which find nothing
            // without it.
            dialog.setContentView(R.layout.hotel_dialog_point);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
            ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
            dialog.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses; no result or callback reaches the caller.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
