/*
 * Shows a message dialog with one button. The Builder fills the fields of a single private
 * instance, and show() copies the message and click handler onto the views. That copy must wait
 * until the layout exists, which happens in onCreate.
 */
package com.talrolor.arts.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.R;

public class ArtsCustomDialog extends Dialog {

    private TextView tvMsg;
    private String mMessage;
    private View.OnClickListener onNegativeListener;

    /**
     * Private, so instances come only from Builder.
     */
    private ArtsCustomDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //自定义layout
        setContentView(com.talrolor.arts.R.layout.arts_dialog);
        tvMsg = (TextView) findViewById(R.id.message);
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, which sets tvMsg, so the text can only be
        // set after this call.
        super.show();
        tvMsg.setText(mMessage);
        if (onNegativeListener != null)
            findViewById(com.talrolor.arts.R.id.sure).setOnClickListener(onNegativeListener);
    }

    /**
     * The dialog is made in the constructor and each setter writes straight into it, so create()
     * returns that same object every time.
     */
    public static class Builder {
        private ArtsCustomDialog mDialog;

        public Builder(Context context) {
            mDialog = new ArtsCustomDialog(context);
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public ArtsCustomDialog create() {
            return mDialog;
        }

        public Builder setNegativeButton(final View.OnClickListener listener) {
            mDialog.onNegativeListener = listener;
            return this;
        }

    }
}
