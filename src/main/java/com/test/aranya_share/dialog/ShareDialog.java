/*
 * A full-screen share dialog configured through its Builder. The setters write straight into the
 * dialog's fields before it is shown. onCreate inflates the layout and wires the WeChat, Moments
 * and cancel buttons. show() applies the stored visibility, bitmap and subtitle. The two share
 * buttons forward to the CallBack given via setListener, so a listener must be set before they are
 * tapped. The constructor is private, so instances come only from the Builder.
 */
package com.test.aranya_share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.aranya_share.R;

public class ShareDialog extends Dialog {


    private String image;
    private Bitmap bitmap;

    private String title;
    private String subtitle;

    private Context context;
    private ImageView mImageView;
    private LinearLayout mShareLayout;
    private ImageView mWeiXin;
    private ImageView mPengYouQuan;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mCancel;
    CallBack listener;
    View parent;
    /**
     * Android visibility value applied to the share layout on each show; left unset it is 0, which
     * equals View.VISIBLE.
     */
    private int visibilityImage;

    private ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        mImageView = findViewById(R.id.image);
        mShareLayout = findViewById(R.id.share_view);
        mWeiXin = findViewById(R.id.weixin_icon);
        mPengYouQuan = findViewById(R.id.weixin_quan_icon);

        mTitle = findViewById(R.id.title);
        mSubTitle = findViewById(R.id.subtitle);
        mCancel = findViewById(R.id.cancel);

        mWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the caller's callback and leaves the dialog open; dismissing it
                // after sharing is up to the callback.
                listener.weixinShare();
            }
        });

        mPengYouQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pengyouquanShare();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is the only button in this class that closes the dialog.
                dismiss();
            }
        });

        // A ColorDrawable of 0 is fully transparent, which removes the default dialog background;
        // the layout call then stretches the window over the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // super.show() runs first because onCreate is triggered by the first show and assigns the
        // views used below; before that mShareLayout is still null.
        super.show();
        mShareLayout.setVisibility(visibilityImage);
        if (bitmap != null) {

            mImageView.setImageBitmap(bitmap);

            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();

            // keep the bitmap's aspect ratio at the view's fixed height
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            int height = lp.height;
            // Width is scaled from the view's layout height, which assumes the layout gives the
            // image a fixed pixel height. For example, a height of 300 with a 1080x1920 bitmap
            // gives 300*1080/1920 = 168, since integer division rounds down. Multiplying before
            // dividing keeps that precision.
            int width = height * bmpWidth / bmpHeight;

            lp.width = width;
            mImageView.setLayoutParams(lp);
        }
        // The subtitle is reapplied on every show, so a null value set through the Builder clears
        // the text.
        mSubTitle.setText(subtitle);
    }

    public View getShareView() {
        return mShareLayout;
    }

    public static class Builder {

        ShareDialog mDialog;

        public Builder(Context context) {
            // The dialog is built at once so each setter writes directly into it; create() returns
            // this same instance every time.
            mDialog = new ShareDialog(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public Builder setListener(CallBack listener) {
            mDialog.listener = listener;
            return this;
        }

        public Builder setImage(String path) {
            mDialog.image = path;
            return this;
        }

        public Builder setImageBitmap(Bitmap bitmap) {
            mDialog.bitmap = bitmap;
            return this;
        }

        public Builder setTitle(String title) {
            mDialog.title = title;
            return this;
        }

        public Builder setShareImageIsVisibility(int visibilityImage) {
            mDialog.visibilityImage = visibilityImage;
            return this;
        }

        public Builder setSubTitle(String title) {
            mDialog.subtitle = title;
            return this;
        }

        public ShareDialog create() {
            return mDialog;
        }

    }

    /**
     * One method per share button: weixinShare for the WeChat icon and pengyouquanShare for the
     * Moments icon.
     */
    public interface CallBack {

        void weixinShare();

        void pengyouquanShare();
    }

}
