/*
 * A two-button message dialog built from the dialog_custom layout and set up through the nested
 * Builder, which writes straight into one private instance and returns it from create(). Nothing
 * touches the views while building. show() first lets Dialog run onCreate to inflate and find the
 * views, then copies the stored title, message, button texts, listeners and colours onto them.
 * Both button listeners default to cancelling the dialog, and the negative button can be hidden so
 * only the positive one remains.
 */
package com.talrolor.library.weight.dialog;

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

import com.talrolor.library.R;

public class CustomDialog extends Dialog {

    private TextView tvTitle, tvMsg;
    private Button btnPositive, btnNegative;

    private String mTitle;
    private String mMessage;
    private String positiveText;
    private String negativeText;

    private CustomDialog(final Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Shared default for both buttons. It must be declared above the two fields that copy it,
     * because field initialisers run in order and a later declaration would leave them null.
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
    private boolean isNegativeBtnShow = true;
    /**
     * Colours are kept as strings and parsed only in show(). A value Color.parseColor cannot read,
     * such as "1DB4A3" without the leading '#', throws IllegalArgumentException there.
     */
    private String btnPositiveColor = "#1DB4A3";
    private String btnNegativeColor = "#1DB4A3";

    @Override
    public void show() {
        // Calling super.show() first is what triggers onCreate on the first display, so the view
        // fields are assigned before show(this) uses them.
        super.show();
        show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);

        tvTitle = findViewById(R.id.title);
        tvMsg = findViewById(R.id.message);
        btnPositive = findViewById(R.id.sure);
        btnNegative = findViewById(R.id.cancel);
    }

    private void show(CustomDialog mDialog) {
        // 标题
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.tvTitle.setText(mDialog.mTitle);
        } else {
            // A null or empty title hides the title view instead of showing blank text, and
            // nothing here makes it visible again.
            mDialog.tvTitle.setVisibility(View.GONE);
        }
        // 内容
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.tvMsg.setText(mDialog.mMessage);
            mDialog.tvMsg.setVisibility(View.VISIBLE);
        }
        // With the negative button hidden, the positive button gets 50 px left and right margins
        // and keeps its top and bottom ones. The cast requires that button's parent in
        // dialog_custom to be a LinearLayout.
        if (!mDialog.isNegativeBtnShow) {
            mDialog.btnNegative.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            lp.setMargins(50, lp.topMargin, 50, lp.bottomMargin);
            mDialog.btnPositive.setLayoutParams(lp);
        } else {
            mDialog.btnNegative.setOnClickListener(onNegativeListener);
            if (!TextUtils.isEmpty(mDialog.negativeText)) {
                mDialog.btnNegative.setText(mDialog.negativeText);
            }
        }

        mDialog.btnPositive.setOnClickListener(onPositiveListener);
        if (!TextUtils.isEmpty(mDialog.positiveText)) {
            mDialog.btnPositive.setText(mDialog.positiveText);
        }
        mDialog.btnPositive.setTextColor(Color.parseColor(btnPositiveColor));
        // The negative colour is applied even when that button is hidden.
        mDialog.btnNegative.setTextColor(Color.parseColor(btnNegativeColor));
    }

    public static class Builder {

        private CustomDialog mDialog;


        public Builder(Context context) {
            mDialog = new CustomDialog(context);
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

        public Builder setPositiveButton(String ts, View.OnClickListener onClickListener) {

            mDialog.positiveText = ts;
            mDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setPositiveButtonColor(String color) {
            mDialog.btnPositiveColor = color;
            return this;
        }

        public Builder setNegativeButtonColor(String color) {
            mDialog.btnNegativeColor = color;
            return this;
        }


        public Builder setNegativeButton(View.OnClickListener onClickListener) {
            mDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String ts, View.OnClickListener onClickListener) {


            mDialog.negativeText = ts;
            mDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setNegativeBtnShow(boolean b) {
            mDialog.isNegativeBtnShow = b;
            return this;
        }


        /**
         * Applied to the dialog at once rather than in show(), unlike the text, colour and
         * listener settings.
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


        public CustomDialog create() {
            return mDialog;
        }
    }



}
