/*
 * A message dialog with a title, a message and one positive button. The Builder stores the text
 * and the listener in fields, and show applies them to the views once onCreate has looked them up.
 * Cancelable state and cancel or dismiss listeners are set on the dialog directly by the Builder.
 */
package com.talrolor.takeaway.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.library.R;

public class VendibilityDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMsg;
    private String mTitle;
    private String mMessage;
    private Button btnPositive;
    private Button btnNegative;
    private String positiveText;
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();
        }
    };
    /**
     * The positive button cancels the dialog unless setPositiveButton replaces this listener.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    private VendibilityDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vendibility);
        tvTitle = (TextView) findViewById(R.id.title);
        tvMsg = (TextView) findViewById(R.id.message);
        btnPositive = (Button) findViewById(R.id.sure);
    }

    @Override
    public void show() {
        // On the first show, super.show() triggers onCreate, so the views exist before show(this)
        // fills them in.
        super.show();
        show(this);
    }

    private void show(VendibilityDialog dialog) {
        // An empty or null title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(dialog.mTitle)) {
            dialog.tvTitle.setText(dialog.mTitle);
        } else {
            dialog.tvTitle.setVisibility(View.GONE);
        }
        // The message view is set visible or gone every time, so showing again with a message
        // restores it after an earlier empty one.
        if (!TextUtils.isEmpty(dialog.mMessage)) {
            dialog.tvMsg.setText(dialog.mMessage);
            dialog.tvMsg.setVisibility(View.VISIBLE);
        } else {
            dialog.tvMsg.setVisibility(View.GONE);
        }

        dialog.btnPositive.setOnClickListener(dialog.onPositiveListener);

        // Without custom text the button keeps the label from the layout.
        if (!TextUtils.isEmpty(dialog.positiveText)) {
            dialog.btnPositive.setText(dialog.positiveText);
        }

    }

    public static class Builder {
        private VendibilityDialog mDialog;

        public Builder(Context context) {
            mDialog = new VendibilityDialog(context);
        }

        /**
         * Builder setters only store values that are read in show, so they may be called in any
         * order before the dialog is shown.
         */
        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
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
         * Sets the button label and its listener together; the single-argument overload changes
         * only the listener and keeps the layout's label.
         */
        public Builder setPositiveButton(String positiveText, View.OnClickListener listener) {
            mDialog.positiveText = positiveText;
            mDialog.onPositiveListener = listener;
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

        public VendibilityDialog create() {
            return mDialog;
        }
    }
}
