/*
 * Single-button dialog like ConfirmDialog, but the message sits in a NestedScrollView capped at
 * three fifths of the screen height. A layout listener on the message view applies the cap once
 * the text has been measured. The message and button listener come from Builder and are applied in
 * show() after onCreate has run.
 */
package com.talrolor.ticket.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.ticket.R;

public class CouponDialog extends Dialog {
    private TextView tvMsg;
    private Button btnPositive;
    private String mMessage;
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    /**
     * Kept so the layout listener can read the screen's display metrics.
     */
    Context context;
    NestedScrollView scrollView;

    private CouponDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        scrollView = findViewById(R.id.scrollView);
        tvMsg = findViewById(R.id.message);
        btnPositive = findViewById(R.id.sure);
        tvMsg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Acts only when the message height changes, skipping layout passes that merely
                // move the view.
                if (bottom - top != oldBottom - oldTop) {

                    // Integer math divides before multiplying: a 1920px screen gives 1920 / 5 * 3
                    // = 1152, and 1921px also gives 1152.
                    int height = context.getResources().getDisplayMetrics().heightPixels / 5 * 3;
                    // The cap is applied only when the message is taller than the limit; shorter
                    // text keeps the scroll view's layout height, and once set, the cap is not
                    // removed if the text later shrinks.
                    if (bottom - top > height) {
                        // The cast requires the scroll view's parent in dialog_coupon to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                        layoutParams.height = height;
                        scrollView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    public void show() {
        super.show();
        show(CouponDialog.this);
    }

    private void show(CouponDialog dialog) {
        // A null or empty message leaves the message view as the layout defines it.
        if (!TextUtils.isEmpty(dialog.mMessage)) {
            dialog.tvMsg.setText(dialog.mMessage);
            dialog.tvMsg.setVisibility(View.VISIBLE);
        }
        dialog.btnPositive.setOnClickListener(dialog.onPositiveListener);
    }


    public static class Builder {

        private CouponDialog mDialog;

        public Builder(Context context) {
            mDialog = new CouponDialog(context);
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }


        public CouponDialog create() {
            return mDialog;
        }
    }
}
