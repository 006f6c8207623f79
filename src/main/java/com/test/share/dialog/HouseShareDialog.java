/*
 * Full-screen dialog that shows a house share card: a cover image loaded from a URL, a title, and
 * a QR code that encodes the same URL. It is made only through the nested Builder, which fills its
 * fields before create. onCreate then binds the views and click handlers, and show copies the
 * fields into the views. The WeChat and save buttons draw the share_view layout into a bitmap and
 * pass it to the CallBack; the mini-program button calls the CallBack without one, and cancel
 * dismisses the dialog.
 */
package com.test.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.CornerTransform;
import com.talrolor.library.utils.image.ImageUtils;
import com.bumptech.glide.Glide;
import com.test.share.R;

public class HouseShareDialog extends Dialog {
    View parent;
    private ImageView mImageView;
    private ImageView mWeiXin;
    private ImageView mMini;
    private TextView tvTitle;
    private ImageView ivCode;
    private ImageView ivSave;
    private TextView mCancel;
    private String image;
    private String imageUrl;
    private String title;
    private String subtitle;
    private Context context;
    /**
     * Private so that instances come only from Builder, which writes the fields directly.
     */
    private HouseShareDialog(Context context) {
        super(context);
        this.context = context;
    }
    LinearLayoutCompat pageViews;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_share);
        mImageView = findViewById(R.id.imageView);
        tvTitle = findViewById(R.id.tvTitle);
        ivCode = findViewById(R.id.ivCode);
        mWeiXin = findViewById(R.id.ivShareWeChat);
        mMini = findViewById(R.id.ivShareWeChatMini);
        ivSave = findViewById(R.id.ivSave);
        pageViews = findViewById(R.id.share_view);
        mCancel = findViewById(R.id.cancel);
        mWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before any button is tapped, because listener
                // is called directly. The card is drawn when the button is tapped, so the bitmap
                // holds whatever image, title and code are showing at that moment.
                listener.weChat(ImageUtils.viewSaveToImage(pageViews));

            }
        });
        mMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.weChatMini();

            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.saveImage(ImageUtils.viewSaveToImage(pageViews));

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A transparent background and a match-parent window let the layout itself fill the whole
        // screen instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // super.show() must come first, because on a dialog's first show it runs onCreate, which
        // looks up the views filled below; doing this earlier would find them null.
        super.show();
        showImage(imageUrl,mImageView);
        tvTitle.setText(title);
        // The QR code encodes imageUrl at 90 dp square, converted to pixels for this screen.
        ivCode.setImageBitmap(ZXingUtils.createQRImage(imageUrl, UnitUtils.dip2px(context,90), UnitUtils.dip2px(context,90)));
    }

    /**
     * Glide loads the url as a bitmap, skips its memory cache, shows the talrolor drawable while
     * loading and on error, and rounds the corners with an 8 dp radius; the four setExceptCorner
     * flags choose which corners are rounded.
     */
    void showImage(String url,ImageView imageView) {
        CornerTransform transformation = new CornerTransform(context, UnitUtils.dip2px(context, 8));
        //不需要那边哪边就设置 false
        transformation.setExceptCorner(false,false,true,true);
        Glide.with(context).asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .placeholder(R.drawable.talrolor)
                .error(R.drawable.talrolor)
                .transform( transformation).into(imageView);
    }

    /**
     * Set by Builder.setListener and called from the button handlers in onCreate.
     */
    CallBack listener;


    public interface CallBack {
        void weChat(Bitmap bitmap);
        void weChatMini();
        void saveImage(Bitmap bitmap);
    }

    /**
     * Each setter writes straight into the dialog made in the constructor, and create returns that
     * same instance, so one Builder yields exactly one dialog.
     */
    public static class Builder {
        HouseShareDialog mDialog;

        public Builder(Context context) {
            mDialog = new HouseShareDialog(context);
        }

        public Builder setParent(View v) {
            mDialog.parent = v;
            return this;
        }

        public Builder setListener(CallBack listener) {
            mDialog.listener = listener;
            return this;
        }

        public Builder setImage(String image) {
            mDialog.image = image;
            return this;
        }
        /**
         * imageUrl is used both as the cover image source and as the QR code content.
         */
        public Builder setImageUrl(String imageUrl) {
            mDialog.imageUrl = imageUrl;
            return this;
        }

        public Builder setTitle(String msg) {
            mDialog.title = msg;
            return this;
        }
        public Builder setSubTitle(String msg) {
            mDialog.subtitle = msg;
            return this;
        }

        public HouseShareDialog create() {
            return mDialog;
        }
    }


}
