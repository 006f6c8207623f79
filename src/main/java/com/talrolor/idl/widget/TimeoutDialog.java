/*
 * Shows a warning dialog with two buttons and passes the choice to an
 * OnTimeoutDialogClickListener. The Builder writes the title and listener straight into the
 * dialog's fields before it is shown. onCreate reads the title once, so a title set after the
 * first show has no effect. Neither button dismisses the dialog here; the listener decides what
 * happens.
 */
package com.talrolor.idl.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.idl.R;

/**
 * Dialog shown when a face collection times out or fails: collect again, or leave the check. A
 * null title keeps the layout's own text.
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {
    private String title;
    private OnTimeoutDialogClickListener listener;

    public TimeoutDialog(Context context) {
        super(context, R.style.DefaultDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn);
        TextView textTitle = findViewById(R.id.text_title);
        // An empty string is treated like null and keeps the layout's text.
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
        findViewById(R.id.btn_dialog_recollect).setOnClickListener(this);
        findViewById(R.id.btn_dialog_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both buttons do nothing, not even close the dialog.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_dialog_recollect) {
            listener.onRecollect();
        } else if (v.getId() == R.id.btn_dialog_return) {
            listener.onReturn();
        }
    }

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }

    public static class Builder {
        private final TimeoutDialog dialog;

        public Builder(Context context) {
            dialog = new TimeoutDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setDialogListener(OnTimeoutDialogClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * Returns the same instance the Builder edited; it is not shown here.
         */
        public TimeoutDialog create() {
            return dialog;
        }
    }
}
