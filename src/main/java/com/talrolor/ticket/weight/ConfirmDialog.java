/*
 * Single-button message dialog set up through Builder. On first show, onCreate finds the views and
 * blocks back-key and outside-touch dismissal. show() then fills in the message and attaches the
 * button listener.
 */
package com.talrolor.ticket.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.ticket.R;

public class ConfirmDialog extends Dialog {

    private TextView tvMsg;
    private Button btnPositive;
    private String mMessage;

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    /**
     * Unless Builder replaces it, the button just closes the dialog.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    private ConfirmDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        tvMsg = findViewById(R.id.message);
        btnPositive = findViewById(R.id.button);
        // Neither an outside touch nor the back key closes the dialog, so it closes only when the
        // button listener does so.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void show() {
        // super.show() runs onCreate on the first show, so the views exist before show(dialog)
        // fills them in.
        super.show();
        show(ConfirmDialog.this);
    }

    private void show(ConfirmDialog dialog) {
        // A null or empty message leaves the message view as the layout defines it.
        if (!TextUtils.isEmpty(dialog.mMessage)) {
            dialog.tvMsg.setText(dialog.mMessage);
            dialog.tvMsg.setVisibility(View.VISIBLE);
        }
        dialog.btnPositive.setOnClickListener(dialog.onPositiveListener);
    }


    public static class Builder {

        private ConfirmDialog mDialog;

        public Builder(Context context) {
            mDialog = new ConfirmDialog(context);
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }


        /**
         * Returns the single instance built in the constructor; each call gives the same dialog.
         */
        public ConfirmDialog create() {
            return mDialog;
        }
    }
}
