/*
 * A confirmation dialog built from the dialog_auth layout. It is set up only through the nested
 * Builder, which writes into one private instance and returns it from create(). Calling show()
 * inflates the layout through onCreate on first display. It then wires both buttons and turns
 * cancelling off again on every show.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.R;

/**
 * 认证弹窗
 */
public class AuthenticationDialog extends Dialog {

    private TextView tvTitle, mSure, tvCancel;
    String text;

    private AuthenticationDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Closes the dialog through cancel(), so any OnDismissListener set on the Builder still runs
     * when the cancel button is tapped.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            	cancel();
        }
    };

    // 弹窗的一些属性
    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    @Override
    public void show() {
        // super.show() must come first: it runs onCreate on the first display, and without it the
        // button fields used by show(this) would still be null.
        super.show();
        show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth);
        tvTitle =  findViewById(R.id.tv_title);
        mSure =  findViewById(R.id.sure);
        tvCancel =  findViewById(R.id.cancel);
    }

    private void show(AuthenticationDialog mDialog) {
        setCancelable(false);

        tvCancel.setOnClickListener(onDefaultClickListener);
        // A listener passed to setPositiveButton replaces the default entirely, so the dialog
        // stays open after a positive tap unless that listener closes it.
        mSure.setOnClickListener(onPositiveListener);
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setText(text);
        }
    }

    public static class Builder {

        private AuthenticationDialog mDialog;

        public Builder(Context context) {
            mDialog = new AuthenticationDialog(context);
        }


        public Builder setPositiveButton(View.OnClickListener onClickListener) {
            mDialog.onPositiveListener = onClickListener;
            return this;
        }


        public Builder setCancelButtonText(String ts) {
            mDialog.text = ts;
            return this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }



        public AuthenticationDialog create() {
            return mDialog;
        }
    }
}
