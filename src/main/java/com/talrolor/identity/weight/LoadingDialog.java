/*
 * Shows a loading dialog that the back key and outside touches cannot close, and whose text can be
 * set before or after it is shown. setMessage keeps the text in a field so that onCreate, which
 * runs on first show, can apply it; after that, setMessage also updates the TextView at once. The
 * Builder only forwards to setMessage and hands back that same dialog.
 */
package com.talrolor.identity.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talrolor.identity.R;

/**
 * Loading dialog with a progress message (e.g. "上传中 2/5") that can change while it shows.
 */
public class LoadingDialog extends Dialog {
    private TextView tvMessage;
    private String message;

    public LoadingDialog(Context context) {
        super(context, R.style.DefaultDialog);
        // The caller must dismiss the dialog itself.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_dialog_loading);
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public static class Builder {
        private final LoadingDialog dialog;

        public Builder(Context context) {
            dialog = new LoadingDialog(context);
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public LoadingDialog create() {
            return dialog;
        }
    }
}
