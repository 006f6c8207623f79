/*
 * Builds a confirm dialog with a message, a positive button and an optional negative button. Its
 * Builder writes each setting straight into a private dialog instance. onCreate binds the views,
 * and show() first calls super.show(), which runs onCreate on the first show. It then applies the
 * stored settings. Both buttons cancel the dialog unless a listener replaces that.
 */
package com.talrolor.ticket.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.ticket.R;

public class RefundDialog extends Dialog {

    Context context;
    private TextView tvMsg;
    private Button btnNegative;
    private Button btnPositive;
    private String mMessage;
    private String positiveText;
    private String negativeText;
    /**
     * Calling cancel() also fires any OnCancelListener set through the Builder, then dismisses the
     * dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    /**
     * Both buttons share the cancelling default until a Builder setter replaces it.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onNegativeListener = onDefaultClickListener;
    private boolean isNegativeBtnShow = true;
    /**
     * Parsed with Color.parseColor on every show. The string must be a form that method accepts,
     * such as #RRGGBB or #AARRGGBB, or it throws IllegalArgumentException.
     */
    private String btnPositiveColor = "#1DB4A3";

    /**
     * Private, so instances come only from Builder.
     */
    private RefundDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up here, so tvMsg and the buttons stay null until the dialog is
        // first shown.
        setContentView(R.layout.dialog_refund);
        tvMsg = (TextView) findViewById(R.id.message);
        btnPositive = (Button) findViewById(R.id.sure);
        btnNegative = (Button) findViewById(R.id.cancel);
    }

    @Override
    public void show() {
        // super.show() must run first. It triggers onCreate on the first show, and without it the
        // view fields used below would still be null.
        super.show();
        show(this);
    }
    
    /**
     * Runs on every show, so settings changed on the same instance take effect the next time it is
     * shown. An empty or null message leaves tvMsg with its layout visibility.
     */
    private void show(RefundDialog dialog) {
        if (!TextUtils.isEmpty(mMessage)) {
            tvMsg.setText(dialog.mMessage);
            tvMsg.setVisibility(View.VISIBLE);
        }
        // With the negative button hidden, the positive button gets 50-pixel side margins (raw
        // pixels, not dp), and the negative text and listener are ignored. The cast requires the
        // button's parent to be a LinearLayout.
        if (!isNegativeBtnShow) {
            btnNegative.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            layoutParams.setMargins(50, layoutParams.topMargin, 50, layoutParams.bottomMargin);
            btnPositive.setLayoutParams(layoutParams);
        } else {
            btnNegative.setOnClickListener(onNegativeListener);
            // An empty or null label keeps the text from the layout.
            if (!TextUtils.isEmpty(negativeText)) {
            	btnNegative.setText(negativeText);
            }

        }
        btnPositive.setOnClickListener(onPositiveListener);
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        
        btnPositive.setTextColor(Color.parseColor(btnPositiveColor));
    }

    /**
     * Creates one dialog in its constructor. Every setter changes that instance and returns the
     * Builder for chaining, and create() returns the same instance each time.
     */
    public static class Builder {

        private RefundDialog mDialog;

        public Builder(Context context) {
            mDialog = new RefundDialog(context);
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        /**
         * Replaces the default cancel behaviour, so the dialog stays open on a positive click
         * unless the listener closes it.
         */
        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mDialog.positiveText = text;
            mDialog.onPositiveListener = listener;
            return this;
        }
        
        /**
         * Stored only here and parsed at show time, so an invalid colour string fails when the
         * dialog is shown, not here.
         */
        public Builder setPositiveButtonColor(String color) {
            mDialog.btnPositiveColor = color;
            return this;
        }
        

        public Builder setNegativeButton(View.OnClickListener listener) {
            mDialog.onNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mDialog.negativeText = text;
            mDialog.onNegativeListener = listener;
            return this;
        }

        /**
         * Passing false hides the negative button when the dialog is shown.
         */
        public Builder setNegativeBtnShow(boolean is) {
            mDialog.isNegativeBtnShow = is;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public RefundDialog create() {
            return mDialog;
        }
    }
}
