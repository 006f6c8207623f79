/*
 * A full-screen dialog that shows a coupon's QR code, pulses the logo between full and half
 * opacity, and swaps between a QR panel, an error panel and a capture panel. It is built through
 * Builder, which must set the coupon bean before show() because show() reads the bean's template
 * name into the title. Callers then use showScan to draw the bean's QR URL, setError or isCapture
 * to switch panels, and the retry buttons report back through onClickListener and restore the QR
 * panel. Dismissing notifies the listener and stops the self-restarting logo animation.
 */
package com.talrolor.hotel.scan;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.hotel.bean.HotelCouponItemBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;

public class CouponScanDialog extends Dialog {
    TextView tvMessage, tvTitle, tvDesc, tvButton;
    LinearLayout card_llError, llCapture;
    ImageView ivLogo;
    ValueAnimator animator;
    RelativeLayout rlQrcode;
    HotelCouponItemBean couponItemBean;
    /**
     * True while the running animation is the fade-in leg (0.5 to 1); it starts false because
     * onCreate begins with a fade-out.
     */
    private boolean isFadeIn = false;
    ImageView imageView;
    Context context;
    /**
     * May stay null; every use is guarded.
     */
    onClickListener clickListener;
    /**
     * Set only by showScan and never cleared, so it reports whether a QR bitmap has been drawn at
     * least once.
     */
    boolean isShowScan = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_offline);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imageView = (ImageView) findViewById(R.id.imageView);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        card_llError = (LinearLayout) findViewById(R.id.card_llError);
        rlQrcode = (RelativeLayout) findViewById(R.id.rlQrcode);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvButton = (TextView) findViewById(R.id.tvButton);
        llCapture = (LinearLayout) findViewById(R.id.llCapture);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        // The first leg runs from 1 to 0.5; when it ends, isFadeIn is false, so the next leg fades
        // back in.
        startAnimation(1F, 0.5F);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponScanDialog.this.dismiss();
            }
        });
        findViewById(R.id.tvRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error panel only swaps error for QR; the capture panel and
                // message are left as they are.
                if (clickListener != null) clickListener.onRetryClick();
                card_llError.setVisibility(View.GONE);
                rlQrcode.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.tvButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture panel's button undoes everything isCapture hid, bringing back the QR
                // panel and message text.
                if (clickListener != null) clickListener.onRetryClick();
                llCapture.setVisibility(View.GONE);

                card_llError.setVisibility(View.GONE);
                rlQrcode.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null)
                    clickListener.onDismiss();
                // Cancelling ends the running animation; its end listener is dropped first so that
                // onAnimationEnd does not queue a new one.
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
                animator = null;
            }
        });


        // The window is stretched to the display's pixel size so the layout fills the screen.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高

        WindowManager.LayoutParams p = this.getWindow().getAttributes();//获取对话框当前的参值
        p.height = d.getHeight();
        p.width = d.getWidth();   //宽度设置为屏幕
        this.getWindow().setAttributes(p);

    }

    public void isCapture() {
        card_llError.setVisibility(View.GONE);
        llCapture.setVisibility(View.VISIBLE);
        rlQrcode.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the animator field with a new 2000 ms animator, and its end listener
     * calls this method again, so the pulse loops forever. For example, 1→0.5 over 2 s, then 0.5→1
     * over 2 s, gives a 4 s cycle. The loop only stops when the dismiss listener strips the
     * listeners and cancels it.
     */
    void startAnimation(float start, float end) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a Float because the animator was built with ofFloat.
                float alpha = (float) animation.getAnimatedValue();
                ivLogo.setAlpha(alpha);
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
                // Alternate between fading out and fading back in
                if (isFadeIn) {
                    isFadeIn = false;
                    startAnimation(1F, 0.5F);
                } else {
                    isFadeIn = true;
                    startAnimation(0.5F, 1F);
                }
            }
        });
        animator.start();
    }


    @Override
    public void show() {
        // super.show() creates the dialog on first use, which runs onCreate, so tvTitle is bound
        // before show(this) touches it.
        super.show();
        show(this);
    }

    private void show(CouponScanDialog dialog) {
        // couponItemBean must already be set; an empty or null template name keeps the layout's
        // default title.
        if (!TextUtils.isEmpty(dialog.couponItemBean.getTemplateName()))
            tvTitle.setText(dialog.couponItemBean.getTemplateName());
    }

    public interface onClickListener {
        void onDismiss();

        void onRetryClick();
    }

    public static class Builder {
        CouponScanDialog dialog;

        /**
         * Builder holds one dialog instance, and create returns that same instance each time.
         */
        public Builder(Context context) {
            dialog = new CouponScanDialog(context);
        }

        public Builder setCouponItemBean(HotelCouponItemBean itemBean) {
            dialog.couponItemBean = itemBean;
            return this;
        }

        public Builder setOnClickListener(onClickListener click) {
            dialog.clickListener = click;
            return this;
        }

        public CouponScanDialog create() {
            return dialog;
        }

    }

    public CouponScanDialog(Context context) {
        super(context, R.style.custom_dialog_noAnimation);
        this.context = context;
    }

    public void showScan() {
        // Requires onCreate to have run (imageView) and the bean to be set; 200 dp is converted to
        // pixels for both width and height.
        Bitmap bitmap = ZXingUtils.createQRImageHaveMargin(couponItemBean.getQrCodeUrl(), UnitUtils.dip2px(context, 200), UnitUtils.dip2px(context, 200));
        imageView.setImageBitmap(bitmap);
        isShowScan = true;
    }

    public boolean isShowScan() {
        return isShowScan;
    }

    /**
     * Only the error and QR panels change; the capture panel and message keep their current
     * visibility.
     */
    public void setError() {
        card_llError.setVisibility(View.VISIBLE);
        rlQrcode.setVisibility(View.GONE);
    }

}
