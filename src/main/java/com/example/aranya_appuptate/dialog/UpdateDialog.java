/*
 * Shows an update prompt with a title, a message, one or two buttons and a numeric progress bar,
 * and implements the download listener so progress can drive that bar. The nested Builder writes
 * into the fields of one dialog instance. Those fields reach the views only inside show(), so
 * every setter must run before show(). The first show() runs onCreate, which inflates the layout
 * that the private show(UpdateDialog) then configures.
 */
package com.example.aranya_appuptate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aranya_appuptate.R;
import com.example.aranya_appuptate.listener.OnDownloadListener;

import java.io.File;

public class UpdateDialog extends Dialog implements OnDownloadListener {
    private String mTitle;
    private String mMessage;

    /**
     * Fallback for both buttons: a button given no listener of its own just cancels the dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UpdateDialog.this.cancel();
        }
    };

    private String positiveText;
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private String negativeText;
    private View.OnClickListener onNegativeListener = onDefaultClickListener;
    /**
     * Boxed, so it stays null until setFocuse is called; show treats null like false.
     */
    private Boolean focuse;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnPositive;
    private Button btnNegative;
    private NumberProgressBar progressBar;
    private boolean isNegativeBtnShow = true;

    /**
     * Private, so instances come only from Builder.
     */
    private UpdateDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talrolor_dialog_update);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMsg = (TextView) findViewById(R.id.tv_description);
        btnPositive = (Button) findViewById(R.id.sure);
        btnNegative = (Button) findViewById(R.id.cancel);
        progressBar = (NumberProgressBar) findViewById(R.id.np_bar);
    }

    @Override
    public void show() {
        // super.show() must come first: it runs onCreate on the first call, and without that the
        // views used below would still be null.
        super.show();
        show(this);
    }

    private void show(UpdateDialog alert) {
        // Always makes the dialog non-cancelable, replacing any value set through
        // Builder.setCancelable.
        alert.setCancelable(false);
        // An empty title hides its view; an empty message leaves the message view as the layout
        // had it.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);

        } else {
            tvTitle.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(mMessage)) {
            tvMsg.setText(mMessage);
            tvMsg.setVisibility(View.VISIBLE);
        }

        if (Boolean.TRUE.equals(focuse)) {
            btnNegative.setVisibility(View.GONE);
            // The cast needs the positive button's parent to be a LinearLayout; the side margins
            // become 50 pixels while the top and bottom margins are kept.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            lp.setMargins(50, lp.topMargin, 50, lp.bottomMargin);
            btnPositive.setLayoutParams(lp);
        } else {
            btnNegative.setOnClickListener(onNegativeListener);
            // Button text is replaced only when non-empty, so the layout's own label stays
            // otherwise.
            if (!TextUtils.isEmpty(negativeText)) {
                btnNegative.setText(negativeText);
            }
        }


        btnPositive.setOnClickListener(onPositiveListener);
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
    }


    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
        // A max of -1 hides the bar, and once hidden it stays hidden, since later calls only
        // update a visible bar. The double division keeps fractions: max 2000 and progress 500
        // give 0.25 * 100 = 25, where integer division would give 0.
        if (max != -1 && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setProgress((int) (progress / (double) max * 100));
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void error(Exception e) {

    }


    public static class Builder {
        /**
         * Built at once in the constructor; every setter changes this same instance.
         */
        private UpdateDialog mDialog;

        public Builder(Context context) {
            mDialog = new UpdateDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        /**
         * When set, the negative button is hidden and only the positive button is shown.
         */
        public Builder setFocuse(boolean focuse) {
            mDialog.focuse = focuse;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         View.OnClickListener listener) {
            mDialog.positiveText = text;
            mDialog.onPositiveListener = listener;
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

        public Builder setNegativeBtnShow(boolean isShow) {
            mDialog.isNegativeBtnShow = isShow;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            // Applied to the dialog right away, but show() later sets it back to false.
            mDialog.setCancelable(flag);
            return this;
        }

        public Builder setOnCancelListener(
                DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(
                DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Returns the same instance on every call, not a new dialog.
         */
        public UpdateDialog create() {
            return mDialog;
        }
    }
}
