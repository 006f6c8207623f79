/*
 * A title-and-message dialog from the dialog_verify layout with two text buttons, set up through
 * the nested Builder that writes into one private instance and returns it from create(). show()
 * lets Dialog run onCreate to inflate and find the views, then applies the title, message and both
 * click listeners. It does not change cancelability itself, so the back key closes it unless
 * setCancelable(false) was called on the Builder.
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
 * 验证弹窗
 */
public class CustomVerifyDialog extends Dialog {

    private TextView tvTitle, tvMsg;
    private TextView btnPositive, btnNegative;

    private String mTitle;
    private String mMessage;

    private CustomVerifyDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Default for both buttons. cancel() also fires any OnCancelListener and OnDismissListener
     * registered through the Builder.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    // 弹窗的一些属性
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onNegativeListener = onDefaultClickListener;

    @Override
    public void show() {
        // super.show() has to run first so that onCreate has assigned the views used by
        // show(this).
        super.show();
        show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify);

        tvTitle = findViewById(R.id.title);
        tvMsg = findViewById(R.id.message);
        btnPositive = findViewById(R.id.tvSure);
        btnNegative = findViewById(R.id.tvCancel);
    }

    private void show(CustomVerifyDialog mDialog) {
        // 标题
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.tvTitle.setText(mDialog.mTitle);
        } else {
            // A null or empty title hides the title view. The message view is only ever made
            // visible, and only when there is text for it.
            mDialog.tvTitle.setVisibility(View.GONE);
        }
        // 内容
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.tvMsg.setText(mDialog.mMessage);
            mDialog.tvMsg.setVisibility(View.VISIBLE);
        }

        // A null listener from the Builder replaces the default and leaves the button with no
        // click action.
        mDialog.btnNegative.setOnClickListener(onNegativeListener);
        mDialog.btnPositive.setOnClickListener(onPositiveListener);
    }

    public static class Builder {

        private CustomVerifyDialog mDialog;


        public Builder(Context context) {
            mDialog = new CustomVerifyDialog(context);
        }


        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener onClickListener) {
            mDialog.onPositiveListener = onClickListener;
            return this;
        }


        public Builder setNegativeButton(View.OnClickListener onClickListener) {
            mDialog.onNegativeListener = onClickListener;
            return this;
        }

        /**
         * Takes effect on the dialog immediately, before show().
         */
        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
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

        public CustomVerifyDialog create() {
            return mDialog;
        }
    }
}
