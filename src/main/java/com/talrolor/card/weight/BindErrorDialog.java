/*
 * Builds and shows a message dialog with a positive and a negative button, using card_bind_dialog
 * as its layout. Builder setters write straight into the single BindErrorDialog the builder
 * creates, so create returns that same instance. The views are looked up in onCreate. Each call to
 * show applies the message, button texts, listeners and negative-button visibility to them again.
 */
package com.talrolor.card.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.R;

public class BindErrorDialog extends Dialog {
    private Button btnPositive;
    private Button btnNegative;
    private TextView message;

    private String mMessage;
    private String positiveText;
    private String negativeText;
    /**
     * Default action for both buttons: cancel the dialog, which also fires any listener set
     * through setOnCancelListener.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            BindErrorDialog.this.cancel();
        }
    };
    private View.OnClickListener onPositiveListener;
    private View.OnClickListener onNegativeListener;

    private boolean isNegativeBtnShow;

    /**
     * Private, so instances come only from Builder. Both buttons start with the cancel listener,
     * and the negative button starts visible.
     */
    private BindErrorDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.onPositiveListener = this.onDefaultClickListener;
        this.onNegativeListener = this.onDefaultClickListener;
        this.isNegativeBtnShow = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.talrolor.card.R.layout.card_bind_dialog);
        this.btnPositive = (Button) findViewById(com.talrolor.card.R.id.sure);
        this.btnNegative = (Button) findViewById(com.talrolor.card.R.id.cancel);
        this.message = (TextView) findViewById(com.talrolor.card.R.id.message);
    }

    public void show() {
        // super.show runs onCreate the first time the dialog is displayed, so the button and
        // message fields are assigned before show(this) reads them.
        super.show();
        show(this);
    }

    private void show(BindErrorDialog dialog) {
        // When the negative button is hidden, the positive button sits alone and gets 50-pixel
        // left and right margins; the negative listener is not attached in that case.
        if (!dialog.isNegativeBtnShow) {
            dialog.btnNegative.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.btnPositive.getLayoutParams();
            layoutParams.setMargins(50, layoutParams.topMargin, 50, layoutParams.bottomMargin);
            dialog.btnPositive.setLayoutParams(layoutParams);
        } else {
            dialog.btnNegative.setOnClickListener(this.onNegativeListener);
            // A null or empty text keeps whatever label the layout defines for the button.
            if (!TextUtils.isEmpty(dialog.negativeText)) {
                dialog.btnNegative.setText(dialog.negativeText);
            }
        }
        dialog.btnPositive.setOnClickListener(this.onPositiveListener);
        if (!TextUtils.isEmpty(dialog.positiveText)) {
            dialog.btnPositive.setText(dialog.positiveText);
        }
        if (!TextUtils.isEmpty(dialog.mMessage)) {
            dialog.message.setText(dialog.mMessage);
        }
    }

    public static class Builder {
        private BindErrorDialog mDialog = null;

        public Builder(Context context) {
            this.mDialog = new BindErrorDialog(context);
        }

        public BindErrorDialog.Builder setMessage(String message) {
            this.mDialog.mMessage = message;
            return this;
        }

        /**
         * Replaces the default cancel action, so a listener that should also close the dialog has
         * to dismiss it itself.
         */
        public BindErrorDialog.Builder setPositiveButton(View.OnClickListener listener) {
            this.mDialog.onPositiveListener = listener;
            return this;
        }

        /**
         * A null or empty text keeps the layout's label, but the listener is still replaced.
         */
        public BindErrorDialog.Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.mDialog.positiveText = text;
            this.mDialog.onPositiveListener = listener;
            return this;
        }

        public BindErrorDialog.Builder setNegativeButton(View.OnClickListener listener) {
            this.mDialog.onNegativeListener = listener;
            return this;
        }

        public BindErrorDialog.Builder setNegativeButton(String text, View.OnClickListener listener) {
            mDialog.negativeText = text;
            mDialog.onNegativeListener = listener;
            return this;
        }

        /**
         * Passing false hides the negative button the next time show runs.
         */
        public BindErrorDialog.Builder setNegativeBtnShow(boolean negativeVisibility) {
            mDialog.isNegativeBtnShow = negativeVisibility;
            return this;
        }

        public BindErrorDialog.Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        public BindErrorDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public BindErrorDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Returns the dialog without showing it; call show on the result.
         */
        public BindErrorDialog create() {
            return mDialog;
        }
    }
}
