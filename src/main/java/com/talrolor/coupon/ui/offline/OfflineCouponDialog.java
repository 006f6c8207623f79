/*
 * Shows a coupon's QR code full-screen for offline redemption, with a pulsing logo and alternative
 * error and capture panels. The caller fills it through Builder (coupon bean and listener) and
 * then calls show. show fills the title and QR image from the bean and has no null check on it.
 * onCreate binds the views, starts a logo alpha loop that restarts itself at each end, and wires
 * both retry buttons to the listener. setError and isCapture switch panels and need onCreate to
 * have run. Dismissal notifies the listener and stops the loop.
 */
package com.talrolor.coupon.ui.offline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponItemBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;

public class OfflineCouponDialog extends Dialog {

    TextView tvTitle;
    ImageView imageView;
    TextView tvDesc;
    LinearLayout card_llError;
    RelativeLayout rlQrcode;
    ImageView ivLogo;
    ProgressBar progressBar;
    TextView tvButton;
    TextView tvMessage;
    LinearLayout llCapture;
    /**
     * Holds only the latest run: each end creates a new animator and overwrites this field, so the
     * dismiss listener always cancels whichever run is current.
     */
    ValueAnimator animator;
    /**
     * Tells which run just ended: false means the current run fades from 1 down to 0.5, so the end
     * handler flips it and starts the opposite run.
     */
    private boolean isFadeIn = false;
    Context context;

    public OfflineCouponDialog(Context context) {
        super(context, R.style.custom_dialog_noAnimation);
        this.context = context;
    }

    /**
     * Set only through Builder and read by show() without a null check, so it must be set before
     * show is called.
     */
    CouponItemBean couponItemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_offline);
        tvTitle = findViewById(R.id.tvTitle);
        imageView = findViewById(R.id.imageView);
        tvDesc = findViewById(R.id.tvDesc);
        card_llError = findViewById(R.id.card_llError);
        rlQrcode = findViewById(R.id.rlQrcode);
        ivLogo = findViewById(R.id.ivLogo);
        progressBar = findViewById(R.id.progressBar);
        tvButton = findViewById(R.id.tvButton);
        llCapture = findViewById(R.id.llCapture);
        tvMessage = findViewById(R.id.tvMessage);
        // The first run fades from opaque to half opacity, which matches isFadeIn starting false;
        // the end handler then fades back in.
        startAnimation(1f, 0.5f);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Error-panel retry notifies the listener first, then hides the error and brings back the
        // QR area, undoing setError.
        findViewById(R.id.tvRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onRetryClick();
                }
                card_llError.setVisibility(View.GONE);
                rlQrcode.setVisibility(View.VISIBLE);
            }
        });
        // Retry inside the capture panel. Besides notifying the listener, it undoes every
        // visibility change isCapture made, including restoring the message text.
        findViewById(R.id.tvButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onRetryClick();
                }
                llCapture.setVisibility(View.GONE);
                card_llError.setVisibility(View.GONE);
                rlQrcode.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
            }
        });
        // Runs for every dismissal, whether from the close icon or from the system.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
                if (animator != null) {
                    // drop the end listener so cancelling does not start the next loop
                    animator.removeAllListeners();
                    animator.cancel();
                }
                animator = null;
            }
        });
        // Stretches the window to the display's full width and height. This runs after
        // setContentView so the whole layout fills the screen.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

    }

    /**
     * Swaps in the capture panel and hides error, QR and message; the tvButton handler reverses
     * this. The views are bound only in onCreate, so this method must be called after the dialog
     * has been shown.
     */
    public void isCapture() {
        card_llError.setVisibility(View.GONE);
        llCapture.setVisibility(View.VISIBLE);
        rlQrcode.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);

    }


    /**
     * Each call builds a fresh 2-second animator from f1 to f2 and writes each value to the logo's
     * alpha; for example, (1f, 0.5f) takes the logo from opaque to half transparent. The end
     * listener calls this method again with the bounds swapped, which makes an endless pulse until
     * the dismiss listener strips the listeners and cancels.
     */
    void startAnimation(float f1,float f2) {

        animator = ValueAnimator.ofFloat(f1,f2);
        animator.setDuration(2000);//持续时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                ivLogo.setAlpha(cVal);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFadeIn) {
                    //渐显结束，启动渐隐动画。
                    isFadeIn = false;
                    startAnimation(1f,0.5f);
                } else {
                    //渐隐结束，启动渐显动画。
                    isFadeIn = true;
                    startAnimation(0.5f,1f);
                }
            }
        });
        animator.start();
    }

    @Override
    public void show() {
        // super.show() must come first because the first show triggers onCreate, which binds the
        // views the private show then fills.
        super.show();
        show(this);
    }

    private void show(OfflineCouponDialog offlineCouponDialog) {
        if (!TextUtils.isEmpty(offlineCouponDialog.couponItemBean.getName())) {
            offlineCouponDialog.tvTitle.setText(offlineCouponDialog.couponItemBean.getName());
        }
        // The QR bitmap is drawn only when getQrcodeValid() is 1; otherwise imageView keeps what
        // the layout gives it. The code is rendered 200dp square, converted to pixels with the
        // dialog's context.
        if (offlineCouponDialog.couponItemBean.getQrcodeInfo().getQrcodeValid() == 1) {
            Bitmap logo1 = ZXingUtils.createQRImageHaveMargin(offlineCouponDialog.couponItemBean.getQrcodeInfo().getQrCodeUrl(), UnitUtils.dip2px(offlineCouponDialog.context, 200), UnitUtils.dip2px(offlineCouponDialog.context, 200));
            offlineCouponDialog.imageView.setImageBitmap(logo1);
        }
    }

    /**
     * Puts the error panel in place of the QR area; the tvRetry handler switches back.
     */
    public void setError() {
        card_llError.setVisibility(View.VISIBLE);
        rlQrcode.setVisibility(View.GONE);
    }

    /**
     * Set only by Builder. Every use checks it for null, so a dialog built without a listener
     * still works.
     */
    onClickListener clickListener;

    /**
     * Wraps one dialog created in the constructor. The setters write straight into its fields and
     * create() returns that same instance, so repeated create calls give the same dialog.
     */
    public static class Builder {
        OfflineCouponDialog offlineCancelDialog;

        public Builder(Context context) {
            offlineCancelDialog = new OfflineCouponDialog(context);
        }

        public Builder seCouponItemBean(CouponItemBean couponItemBean) {
            offlineCancelDialog.couponItemBean = couponItemBean;
            return this;
        }

        public Builder setOnClickListener(onClickListener clickListener) {
            offlineCancelDialog.clickListener = clickListener;
            return this;
        }

        public OfflineCouponDialog create() {

            return offlineCancelDialog;
        }

    }

    /**
     * Host callbacks: onDismiss fires on every dismissal, and onRetryClick fires from both retry
     * buttons.
     */
    public interface onClickListener {

        void onDismiss();

        void onRetryClick();
    }
}
